/*
 * Runs one search request over the given folders, records failures and reports a search result
 * analytics event. The token is compared with activeRequestId so only the latest request writes
 * state.
 */
package app.search

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.data.model.MediaFolder.FolderType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Suspend lambda — 搜索各个来源，写回失败数并上报搜索结果统计，结束后退出搜索状态
internal suspend fun CoroutineScope.searchTracking(results: List<MediaFolder>, token: Int, holder: MediaSearchViewModel, query: String) {
    // Folders of type FILE_SERVER cause an extra child coroutine to start in this scope.
    if (results.isNotEmpty() && results.any { it.type == FolderType.FILE_SERVER }) launch(block = DisplayOption(token, holder))
    val tracker = EventRecorder(AnalyticsEvent.SEARCH, AnalyticsEvent.SEARCH_RESULT, mapOf("screen_id" to "search"))
    try {
        val failed = ItemCounter.countItems(results.map { RefreshOnIoCoroutine(holder, it, query) }, DeduplicateCollector(token, holder))
        // The token check keeps a superseded search from overwriting the failure count of a newer
        // one.
        if (token == holder.activeRequestId) holder.failureCount.intValue = failed
        val itemCount = holder.libraryGroups.value.size
        tracker.finish(
            status = if (failed > 0) "partial_failure" else "success",
            additional = mapOf("content_state" to if (itemCount == 0) "empty" else "available"),
            metrics = mapOf("result_count" to itemCount.toDouble(), "failure_count" to failed.toDouble())
        )
    } catch (exception: CancellationException) {
        tracker.finish(status = "cancelled")
        // Rethrowing after the event is recorded keeps coroutine cancellation propagating to the
        // caller.
        throw exception
    } finally {
        // Runs on success, failure or cancellation, but only the active request clears the
        // searching flag.
        if (token == holder.activeRequestId) holder.setSearching(false)
    }
}
