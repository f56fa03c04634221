/*
 * Keeps only the first result for each id, preserving order, then publishes the list to the view
 * model.
 */
package app.search

/** Deduplicates library results by ID. */
class DedupeByIdLambda(private val targetId: Int, private val viewModel: MediaSearchViewModel) : suspend (List<SearchResultItem>) -> Unit {
    override suspend operator fun invoke(results: List<SearchResultItem>) {
        val seen = hashSetOf<Any>()
        val deduped = buildList { for (item in results) if (seen.add(item.id)) add(item) }
        // The list is discarded unless targetId still equals the view model's searchGeneration.
        if (targetId == viewModel.searchGeneration) viewModel.libraryResults.value = deduped
    }
}
