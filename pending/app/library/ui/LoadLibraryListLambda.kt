/*
 * Loads the library media for the list activity, records the attempt with an analytics tracker,
 * and writes either the results or an error screen into the activity. On success it stores
 * pendingMedia, loaded, allMedia and filterOptions before calling updateMediaList, so the list
 * update reads the new data. Cancellation is rethrown rather than reported as a failure.
 */
package app.library.ui

import android.view.View

import java.util.concurrent.CancellationException

import app.R
import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

internal class LoadLibraryListLambda(
    private val activity: MelreLioVideoListActivity,
    private val refresh: Boolean,
) {
    suspend fun loadMore() {
        val tracker = EventRecorder(
            AnalyticsEvent.CONTENT_LOAD_STARTED,
            AnalyticsEvent.CONTENT_LOAD_RESULT,
            mapOf("screen_id" to "library_list"),
        )
        // Section rows are built before the load, and only for a section-scoped activity;
        // otherwise pending stays null and replaces pendingMedia with null on success.
        var pending: List<HomeMediaListRow>? = null
        if (this.activity.isSectionScoped()) {
            pending = this.activity.buildSectionRows()
        }
        try {
            val loaded = MelreLioVideoListActivity.loadMediaData(
                this.activity,
            )
            tracker.recordResultCount(loaded.size)
            this.activity.pendingMedia = pending
            this.activity.loaded = true
            this.activity.allMedia = loaded
            this.activity.filterOptions = FilterOptionsBuilder.buildFilterOptions(loaded)
            this.activity.binding.refresh.isRefreshing = false
            this.activity.updateMediaList(this.refresh)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            tracker.recordFailure(exception, "list")
            this.activity.binding.refresh.isRefreshing = false
            // Only show the error screen when there is nothing to display yet
            if (this.activity.allMedia.isEmpty()) {
                // Falls back to the generic message when the exception has none, while the caption
                // always shows the generic text.
                val errorMsg = exception.message ?: this.activity.getString(R.string.failed_to_load_sources)
                this.activity.binding.caption.text = this.activity.getString(R.string.failed_to_load_sources)
                this.activity.binding.detail.text = errorMsg
                this.activity.binding.list.visibility = View.GONE
                this.activity.binding.progress.visibility = View.GONE
                this.activity.binding.infoContainer.visibility = View.VISIBLE
                this.activity.binding.header.visibility = View.GONE
            }
        }
    }
}
