/*
 * Handles swipe-to-refresh by logging and calling the view model's reload with reset = true,
 * unlike the paging listener, which passes forceRefresh = false.
 */
package app.mediaserver.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class MediaVideoRefreshListener(private val activity: MediaVideoListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = activity.viewModel
        HMLog.d("MediaVideoListViewModel", "Refreshing media")
        viewModel.reload(reset = true)
    }
}
