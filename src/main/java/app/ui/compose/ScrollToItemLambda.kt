package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos

/**
 * Waits for the next frame, then animates the list to the requested item unless
 * that item is already first visible with no scroll offset.
 *
 * @param state The state of the list to scroll.
 */
class ScrollToItemLambda(private val state: LazyListState) {

    /**
     * Scrolls the list to the given [index].
     *
     * @param index The index to which to scroll the list.
     */
    suspend operator fun invoke(index: Int) {
        // Suspends until the next frame, so the position checked below reflects the latest layout.
        withFrameNanos { }
        // An item already first but partly scrolled still animates, to bring its offset back to 0.
        if (state.firstVisibleItemIndex != index || state.firstVisibleItemScrollOffset != 0) {
            state.animateScrollToItem(index, 0)
        }
    }
}
