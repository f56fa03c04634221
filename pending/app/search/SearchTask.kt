/*
 * Runs one search pass: folders are loaded one after another, the outcome is recorded as an
 * analytics event, and progress and loading state are written back only while this generation is
 * still current.
 */
package app.search

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.searchTask(
    items: List<MediaFolder>,
    generation: Int,
    viewModel: MediaSearchViewModel,
    query: String,
) {
    if (items.isNotEmpty() && items.any { it.type == FolderType.FILE_SERVER }) {
        launch { partitionNameLoader(generation, viewModel) }
    }
    val trace = EventRecorder(
        AnalyticsEvent.SEARCH,
        AnalyticsEvent.SEARCH_RESULT,
        mapOf("screen_id" to "search"),
    )
    try {
        val loaders = items.map { folder -> suspend { loadOnIo(viewModel, folder, query) } }
        val dedupe = DedupeByIdLambda(generation, viewModel)
        val failures = LoadAllSerially.loadAllSerially(loaders, dedupe)
        // A newer search changes searchGeneration, so a superseded run cannot overwrite progress
        // with its own failure count.
        if (generation == viewModel.searchGeneration) {
            viewModel.progress.intValue = failures
        }
        val count = viewModel.derivedSelection.value.size
        trace.finish(
            status = if (failures > 0) "partial_failure" else "success",
            additional = mapOf("content_state" to if (count == 0) "empty" else "available"),
            metrics = mapOf(
                "result_count" to count.toDouble(),
                "failure_count" to failures.toDouble(),
            ),
        )
    } catch (e: CancellationException) {
        trace.finish(status = "cancelled")
        // Rethrowing after recording keeps normal coroutine cancellation.
        throw e
    } finally {
        // Runs on every exit path, yet only the current generation clears loading, so a stale run
        // cannot end a newer search's loading state.
        if (generation == viewModel.searchGeneration) viewModel.setLoading(false)
    }
}
