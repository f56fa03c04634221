package app.mediadetail

import android.view.View
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.data.model.Episode

/** Function reference to [MediaDetailActivity.showEpisodeActions] on a given activity. */
class ActivityClickReference(private val `receiver`: MediaDetailActivity) : Function2<Episode, View, Unit> {
    /**
     * This keeps a strong reference to the activity for as long as the object itself is held.
     */
    override fun invoke(item: Episode, view: View) {
        receiver.showEpisodeActions(item, view)
    }
}
