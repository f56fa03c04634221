package app.home2

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.coroutineContext
import app.render.lambdas.FrameCallback

/** Drives the featured auto-advance loop and animates to the next page after a full fill. */
class AutoAdvanceLoop(
    private val autoScroll: Boolean,
    private val pageVisible: Boolean,
    private val pagerState: PagerState,
    private val progress: MutableFloatState,
) {
    /** Each fill runs until the bar is full, then animates the pager to the
     *  next page. */
    suspend operator fun invoke() {
        // Nothing runs when autoScroll is set or the page is not visible.
        if (autoScroll || !pageVisible) return
        val clock = coroutineContext.monotonicFrameClock
        // The first frame only sets the baseline, so the first delta measures real frame spacing.
        var lastFrame = clock.withFrameNanos(FrameCallback(2))
        while (progress.floatValue < 1f) {
            val frame = clock.withFrameNanos(FrameCallback(2))
            val deltaMs = (frame - lastFrame) / 1_000_000f
            lastFrame = frame
            // A full fill takes 6500 ms: a 16 ms frame adds about 0.0025. The cap at 1 ends the
            // loop.
            progress.floatValue = (progress.floatValue + deltaMs / 6500L)
                .coerceAtMost(1f)
        }
        // Advances from the current page, 700 ms decelerating.
        pagerState.animateScrollToPage(
            pagerState.currentPage + 1,
            animationSpec = tween(
                durationMillis = 700,
                easing = HeroComposables.DecelerateEasing,
            ),
        )
    }
}
