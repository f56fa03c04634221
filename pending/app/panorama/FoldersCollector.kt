/*
 * Turns each emitted folder list into a "|"-joined key, updates hasSources, and only when that key
 * differs from the view model's stored query clears matches and, if refresh is enabled, restarts
 * loading.
 */
package app.panorama

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FoldersCollector(private val viewModel: PanoramaViewModel) :
    FlowCollector<List<SourceFolder>> {
    override suspend fun emit(value: List<SourceFolder>) {
        val currentQuery = value.joinToString("|", transform = FolderCacheKeyMapper())
        val queryChanged = currentQuery != viewModel.query
        viewModel.query = currentQuery
        viewModel.state.update { it.copy(hasSources = value.isNotEmpty()) }
        // The key changes when folders are added, removed or reordered, since joinToString keeps
        // list order.
        if (queryChanged) {
            viewModel.state.update { it.copy(matches = emptyMap()) }
            if (viewModel.refreshEnabled) {
                viewModel.restartLoading()
            }
        }
    }
}
