/*
 * Animates a pager to a fixed target page over 520 ms with the shared decelerate easing. As a
 * suspend call, it must run in a coroutine and returns once the scroll animation ends.
 */
package app.home2

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

class PageScrollJob(
    private val pagerState: PagerState,
    private val targetPage: Int,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(
            targetPage,
            animationSpec = tween(
                durationMillis = 520,
                easing = HeroComposables.DecelerateEasing,
            ),
        )
    }
}
