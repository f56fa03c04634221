/*
 * Collects lists of search results, keeps only the first item for each id in their original order,
 * and publishes that list to the view model's results.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes results with duplicate ids removed, as long as [generation] is still current.
 */
class DeduplicateCollector(
    private val generation: Int,
    private val viewModel: MediaSearchViewModel
) : FlowCollector<List<SearchResultItem>> {
    override suspend fun emit(value: List<SearchResultItem>) {
        // A collector whose generation no longer matches the view model's current one drops its
        // lists, so they cannot overwrite newer results.
        if(generation == viewModel.currentGeneration) {
            var seen = HashSet<String>()
            val res = mutableListOf<SearchResultItem>()
            for(item in value) {
                if (seen.add(item.id)) {
                    res += item
                }
            }
            viewModel.results.value = res
        }
    }
}
