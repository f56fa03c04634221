/*
 * Animates a lazy grid back to its first item unless it is already at the very top.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.grid.LazyGridState

class ScrollToTopJob(private val it: LazyGridState) {
    suspend fun invoke() {
        if (it.firstVisibleItemIndex != 0 || it.firstVisibleItemScrollOffset != 0) it.animateScrollToItem(0)
    }
}
