/*
 * Loads the media list for MelreLioVideoListActivity inside a coroutine and records a start/result
 * analytics pair through EventRecorder. On success it stores the fetched items, rebuilds the
 * filter options, stops the swipe-refresh spinner and reloads the list. On failure it records the
 * error and stops the spinner; only when no media is on screen yet does it swap in the empty-state
 * view with the error message.
 */
package app.home

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import java.util.concurrent.CancellationException

class VideoListLoader(private val activity: MelreLioVideoListActivity, private val refreshRequested: Boolean) {
    suspend fun load() {
        val tx = EventRecorder(
            AnalyticsEvent.CONTENT_LOAD_STARTED,
            AnalyticsEvent.CONTENT_LOAD_RESULT,
            mapOf("screen_id" to "library_list")
        )
        // Section rows are built before the fetch, so cachedItems gets the rows as they stood
        // before this load.
        val baseline = if (activity.isSectionMode()) activity.buildSectionRows() else null
        var error: Exception? = null
        try {
            val fetched = activity.fetchMedia()
            tx.recordResultCount(fetched.size)
            activity.cachedItems = baseline
            activity.hasLoaded = true
            activity.mediaItems = fetched
            activity.filterOptions = LibraryFilterFactory.buildFilterOptions(fetched)
            activity.binding.swipeRefresh.isRefreshing = false
            activity.reloadMedia(refreshRequested)
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Exception) {
            tx.recordFailure(t, "list")
            error = t
        }

        if (error != null) {
            activity.binding.swipeRefresh.isRefreshing = false
            if (activity.mediaItems.isEmpty()) {
                val msg = error.message ?: activity.getString(2131886844)
                activity.binding.emptyTitle.text = activity.getString(2131886844)
                activity.binding.emptyMessage.text = msg
                activity.binding.recyclerView.visibility = View.GONE
                activity.binding.listContainer.visibility = View.GONE
                activity.binding.emptyState.visibility = View.VISIBLE
                activity.binding.loadingView.visibility = View.GONE
            }
        }
    }
}
