/*
 * Suspends collecting the selection controller's confirm events until cancelled, handing each one
 * to a ScrollToTopCollector built from the list state, scope and visited-node holder.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class CollectHeaderFlow(
    val controller: SelectionController,
    val listState: LazyListState,
    val scope: CoroutineScope,
    val visitedNode: MutableState<HomeBrowseVisitedNode?>,
) {
    suspend fun invoke() {
        controller.confirmEventFlow.collect(ScrollToTopCollector(listState, scope, visitedNode))
    }
}
