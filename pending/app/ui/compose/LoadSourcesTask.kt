/*
 * Builds a detail screen's source list from the primary source resolved for the record plus the
 * given sources. Any error other than cancellation yields an empty list.
 */
package app.ui.compose

import app.media.PlaybackRecord
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.util.concurrent.CancellationException

class LoadSourcesTask(private val activity: MediaDetailActivity, private val request: PlaybackRecord, private val sources: List<Any>, private val requestId: Int) {
    suspend fun run() {
        val primarySource = PrimarySourceMeta.resolveSource(activity.application, request)
        val sourceItems = try {
            CrossSourceManager.buildCreditItems(activity.application, sources, "primary", primarySource.identifier, primarySource.name, primarySource.type, primarySource.iconRes, primarySource.order, false, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        // The result is dropped if a newer request began or the activity is closing, so stale data
        // never reaches the screen.
        if (requestId != activity.currentRequestId || activity.isFinishing || activity.isDestroyed) return
        activity.sourceItems = sourceItems
        activity.refreshSources()
    }
}
