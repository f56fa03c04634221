/*
 * Jumps a lazy list to its first item without animation, and run must be called from a coroutine.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTopLambda(private val listState: LazyListState) {
    suspend fun run() {
        listState.scrollToItem(0)
    }
}
