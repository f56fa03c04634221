/*
 * Jumps a lazy list back to item 0 at offset 0, animating only when system animations are on.
 */
package app.home

import android.animation.ValueAnimator
import androidx.compose.foundation.lazy.LazyListState

class ScrollToFirstItem(
    private val listState: LazyListState
) {
    suspend operator fun invoke() {
        // This returns false when the animator duration scale is set to zero.
        val animationsEnabled = ValueAnimator.areAnimatorsEnabled()
        if (animationsEnabled) {
            listState.animateScrollToItem(index = 0, scrollOffset = 0)
        } else {
            listState.scrollToItem(index = 0, scrollOffset = 0)
        }
    }
}
