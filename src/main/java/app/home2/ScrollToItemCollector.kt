/*
 * Collector that animates the lazy list to index 0 on each event; emit suspends until the
 * animation ends, so the next event is handled only after that.
 */
package app.home2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollToItemCollector(
    val listState: LazyListState
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        listState.animateScrollToItem(0)
    }
}
