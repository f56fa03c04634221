/*
 * Runs one auto-advance cycle of a pager: it fills progress frame by frame, then animates to the
 * next page over 700 ms.
 */
package app.feed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import kotlin.math.min

internal class PagerAutoScrollJob(
    private val autoScroll: Boolean,
    private val looping: Boolean,
    private val pagerState: PagerState,
    private val progress: MutableFloatState
) {
    suspend fun run() {
        if (autoScroll || !looping) return
        var last = withFrameNanos { it }
        // Fills the progress over 6.5 seconds of frame time, then turns the page.
        while (progress.floatValue < 1f) {
            val now = withFrameNanos { it }
            // Adds the elapsed milliseconds divided by 6500, clamped at 1, so a 16 ms frame adds
            // about 0.0025, and progress continues from its current value rather than from zero.
            progress.floatValue = min(
                1f,
                progress.floatValue + ((now - last) / 1_000_000f) / 6500L
            )
            last = now
        }
        pagerState.animateScrollToPage(
            pagerState.currentPage + 1,
            animationSpec = tween(700, easing = MaterialMotion.easing)
        )
    }
}
