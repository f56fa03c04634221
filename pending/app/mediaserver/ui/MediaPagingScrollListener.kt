/*
 * Asks the activity's view model for the next page as the grid nears its end, unless a load is
 * already running or no more items remain.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class MediaPagingScrollListener(private val activity: MediaVideoListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Requires the list to use a GridLayoutManager, since the cast fails for any other layout
        // manager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager

        val enclosingPagerAdapter = layoutManager.itemCount
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Load the next page once the last visible item is within five of the end
        if (activity.viewModel.loading.value != true) {
            // With 40 items, any last visible position of 35 or more triggers the load.
            if (findLastVisibleItemPosition >= (enclosingPagerAdapter - 5) && activity.viewModel.hasMoreItems && (activity.viewModel.loadingMore.value!!.not())
            ) {
                HMLog.d("MediaVideoListViewModel", "Loading more media, current offset: " + activity.viewModel.offset)
                activity.viewModel.reload(forceRefresh = false)
            }
        }
    }
}
