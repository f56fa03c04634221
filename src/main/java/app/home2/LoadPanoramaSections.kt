/*
 * Waits 120 ms, then matches the given ids against library rows through the history store. The
 * matches are written into the view model's UI state, and only after that are candidates rebuilt.
 */
package app.home2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class LoadPanoramaSections(
    private val viewModel: HomeViewModel2,
    private val ids: Set<HomePanoramaWorkId>,
    private val allItems: List<HomePanoramaLibraryRow>,
    private val resolveMissing: Boolean
) {
    suspend operator fun invoke() {
        delay(120L)
        val matches = viewModel.historyStore.matchEntries(ids, allItems, resolveMissing)
        val latest: MutableStateFlow<HomePanoramaUiState> = viewModel.uiState
        while (true) {
            val loadState: HomePanoramaUiState = latest.value
            // compareAndSet retries against the latest state, so an update made elsewhere in the
            // meantime is kept and only matches is replaced.
            val success = latest.compareAndSet(loadState, loadState.copy(matches = matches))
            if (success) break
        }
        viewModel.rebuildCandidates()
    }
}
