/*
 * Advances an infinite transition on each frame, using the play time held in playTimeState when
 * there is one and the frame time otherwise. On the first frame, or when the coroutine context's
 * duration scale changes, the start time is reset and every animation is reset.
 */
package app.animation

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class InfiniteTransitionFrame(
    private val playTimeState: MutableState<State<Long>?>,
    private val transition: InfiniteTransition,
    private val durationScale: Ref.FloatRef,
    private val scope: CoroutineScope,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val playTime = playTimeState.value?.value ?: frameTimeNanos
        if (
            transition.startTimeNanos == Long.MIN_VALUE ||
            durationScale.element != scope.coroutineContext.durationScale
        ) {
            transition.startTimeNanos = frameTimeNanos
            transition._animations.forEach { it.reset() }
            durationScale.element = scope.coroutineContext.durationScale
        }
        // A scale of 0 jumps every animation to its end. Otherwise elapsed time is divided by the
        // scale: a start of 1,000,000 ns, a play time of 5,000,000 ns and a scale of 2 pass
        // 2,000,000 ns to onFrame.
        if (durationScale.element == 0f) {
            transition._animations.forEach { it.skipToEnd() }
        } else {
            transition.onFrame(((playTime - transition.startTimeNanos) / durationScale.element).toLong())
        }
    }
}
