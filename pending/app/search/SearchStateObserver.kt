/*
 * Re-applies search results whenever source or folder settings emit, once both have emitted a
 * value.
 */
package app.search

import kotlinx.coroutines.flow.combine

class SearchStateObserver(private val viewModel: MediaSearchViewModel) {
    suspend fun observe() {
        combine(
            viewModel.settings.sources,
            viewModel.settings.folders
        ) { _, _ -> }.collect {
            viewModel.reapplySearchResultsInternal()
        }
    }
}
