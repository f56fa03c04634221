/*
 * Stops the swipe-refresh spinner once loading reports false; a true value leaves the spinner as
 * it is.
 */
package app.continuewatching

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class RefreshStopHandler(
    private val activity: MediaVideoListActivity
) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        if (!loading) {
            activity.binding.swipeRefresh.setRefreshing(false)
        }
    }
}
