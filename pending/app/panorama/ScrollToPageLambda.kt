/*
 * Packages one animated pager scroll as a suspend function value taking a CoroutineScope, so
 * callers can pass or launch it like a lambda.
 */
package app.panorama

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animated jump to target over 520 ms, shorter than the 700 ms auto-advance scroll.
 */
class ScrollToPageLambda(
    val pagerState: PagerState,
    val target: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the scroll animation finishes, so invoke returns only after it.
        pagerState.animateScrollToPage(
            page = target,
            animationSpec =
                tween(
                    durationMillis = 520,
                    easing = EmphasizedEasing,
                ),
        )
    }
}
