package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity
import app.data.model.Episode

/** Function reference to [MediaDetailActivity.episodeWatched] on a given activity. */
class DetailItemReference(private val `receiver`: MediaDetailActivity) : Function1<Episode, Any?> {
    /**
     * It returns whatever episodeWatched returns, typed as Any?.
     */
    override fun invoke(it: Episode): Any? = receiver.episodeWatched(it)
}
