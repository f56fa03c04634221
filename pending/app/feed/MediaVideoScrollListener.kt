/*
 * Asks the view model for the next page when the grid scrolls near its end.
 */
package app.feed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class MediaVideoScrollListener(private val activity: MediaVideoListActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast throws unless the RecyclerView uses a GridLayoutManager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // The check passes when the last visible position is within five of the end; for
            // example, with 40 items, position 35 qualifies. It also requires no refresh running,
            // more pages left and no load in progress, and isLoading must hold a value.
            if (activity.viewModel.isRefreshing.value != true && lastVisibleItemPosition >= totalItemCount - 5 &&
                activity.viewModel.hasMore && !activity.viewModel.isLoading.value!!) {
                HMLog.d("MediaVideoListViewModel", "Loading more media, current offset: ${activity.viewModel.offset}")
                activity.viewModel.loadMedia(false)
            }
        }
    }
