package app.mediadetail

import app.media.model.ShapeData
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class EpisodeSelectedHandler(
    val activity: MediaDetailActivity,
) : (ShapeData) -> Unit {
    override fun invoke(episode: ShapeData) {
        activity.viewModel.selectEpisode(episode.name)
        // The refresh runs after the selection so the view shows the newly selected episode.
        activity.refresh()
    }
}
