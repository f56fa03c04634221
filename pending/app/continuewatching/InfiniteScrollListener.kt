/*
 * Loads the next page when scrolling brings the last visible row within five items of the end. It
 * checks loadingView first and then hasMore and loading, so a fetch starts only while no load is
 * running.
 */
package app.continuewatching

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class InfiniteScrollListener(
    private val activity: MediaVideoListActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast throws if the RecyclerView uses a different layout manager.
        val lm = recyclerView.layoutManager as GridLayoutManager
        val itemCount = lm.getItemCount()
        val lastVisiblePosition = lm.findLastVisibleItemPosition()

        val vm = activity.viewModel
        val loading = vm.loadingView.value
        if (loading != null && loading == true) return

        // Trigger when within THRESHOLD items of the end
        if (lastVisiblePosition >= itemCount - THRESHOLD) {
            if (vm.hasMore) {
                val currentLoading = vm.loading.value!!
                if (!currentLoading) {
                    HMLog.d(
                        "MediaVideoListViewModel",
                        "Loading more media, current offset: ${vm.page}"
                    )
                    vm.loadMedia(false)
                }
            }
        }
    }

    companion object {
        private const val THRESHOLD = 5
    }
}
