/*
 * Suspend block that, for each Unit event on the shared flow, animates the list back to its first
 * item; collection runs until the calling coroutine is cancelled.
 */
package app.home2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class ScrollOnEventLambda(
    val flow: SharedFlow<Unit>,
    val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    suspend override operator fun invoke(scope: CoroutineScope) {
        flow.collect(ScrollToItemCollector(listState))
    }
}
