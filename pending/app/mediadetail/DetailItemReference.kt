package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity
import app.media.model.ShapeData

/** Function reference to [MediaDetailActivity.episodeWatched] on a given activity. */
class DetailItemReference(private val `receiver`: MediaDetailActivity) : Function1<ShapeData, Any?> {
    /**
     * It returns whatever episodeWatched returns, typed as Any?.
     */
    override fun invoke(it: ShapeData): Any? = receiver.episodeWatched(it)
}
