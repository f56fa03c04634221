package app.catalog2

import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Runs once the episode adapter has committed a new list: the page's saved scroll offset is
 * applied again, now that the list rows have their height.
 */
class EpisodeSubmitCallback(private val activity: MediaDetailActivity) : Runnable {
    override fun run() {
        activity.applyPendingScroll()
    }
}
