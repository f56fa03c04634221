/*
 * Animates a pager to a given page with a 520 ms tween on MaterialMotion.easing, suspending until
 * the scroll animation ends.
 */
package app.feed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

class PagerScrollToPageJob(
    private val pagerState: PagerState,
    private val targetPage: Int
) {
    suspend fun run() {
        val animationSpec = tween<Float>(
            durationMillis = 520,
            easing = MaterialMotion.easing
        )
        pagerState.animateScrollToPage(targetPage, animationSpec = animationSpec)
    }
}
