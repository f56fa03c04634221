/*
 * Callback that records the chosen episode by id and then refreshes the activity.
 */
package app.mediadetail

import app.data.model.Episode
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class EpisodeSelectedHandler(
    val activity: MediaDetailActivity,
) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        activity.viewModel.selectEpisode(episode.id)
        // refresh is called only after selectEpisode has returned.
        activity.refresh()
    }
}
