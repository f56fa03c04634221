/*
 * Collector that scrolls the given list back to its first item on every signal.
 */
package app.panorama

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollToItemCollector(val listState: LazyListState) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        listState.animateScrollToItem(0)
    }
}
