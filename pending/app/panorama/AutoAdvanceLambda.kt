/*
 * Runs a timed page advance. If auto-scroll is off and running is true, it grows a shared progress
 * value each frame until it reaches 1, then animates the pager one page forward. A progress value
 * already at 1 skips the loop and turns the page at once.
 */
package app.panorama

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

class AutoAdvanceLambda(
    val autoScroll: Boolean,
    val running: Boolean,
    val pagerState: PagerState,
    val progress: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Fills [progress] by the elapsed frame time (6.5 s for a full pass), then scrolls to the next page.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (autoScroll || !running) return
        var last = withFrameNanos { it }
        while (progress.floatValue < 1f) {
            val now = withFrameNanos { it }
            // Frame deltas in nanoseconds become milliseconds, then a fraction of 6500 ms. A 16 ms
            // frame adds about 0.0025, and min holds the value at exactly 1 so the loop ends.
            progress.floatValue = min(1f, progress.floatValue + (now - last).toFloat() / 1_000_000f / 6_500L)
            last = now
        }
        pagerState.animateScrollToPage(
            pagerState.currentPage + 1,
            animationSpec =
                tween(
                    durationMillis = 700,
                    easing = EmphasizedEasing,
                ),
        )
    }
}
