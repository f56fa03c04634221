/*
 * Coroutine body that asks the list controller for another page when this review sits near the end
 * of the loaded items. It does nothing while a load is running or when no more pages remain.
 */
package app.ui.compose

import app.data.repository.ZaldaDex
import app.zaldadex.ZaldaDexListController
import kotlinx.coroutines.CoroutineScope

class LoadNextPageIfNearEndCoroutine(
    private val viewModel: ZaldaDexListController,
    private val review: ZaldaDex,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = review.id
        val state = viewModel.stateFlow.value
        if (state.hasMore && !state.loading) {
            val items = state.items
            // indexOfFirst gives -1 when the review is absent, and the index >= 0 check rejects
            // that. With 10 items, indexes 6 to 9 trigger a load and index 5 does not.
            val index = items.indexOfFirst { it.id == id }
            // Fetch the next page once the review is among the last four items
            if (index >= 0 && index >= items.size - 4) {
                viewModel.loadPage()
            }
        }
    }
}
