/*
 * Collects the shared flow, which never completes normally, and scrolls the list to its top on
 * each emission.
 */
package app.panorama

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.SharedFlow

class CollectScrollFlowLambda(val flow: SharedFlow<Unit>, val listState: LazyListState) {
    suspend fun invoke() {
        this.flow.collect(ScrollToItemCollector(this.listState))
    }
}
