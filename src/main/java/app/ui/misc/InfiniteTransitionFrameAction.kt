/*
 * Frame callback that advances an InfiniteTransition's child animations. The frame time comes from
 * valueState when it is set, and from the frame clock's timeNanos otherwise. The float ref keeps
 * the last duration scale across frames. An unstarted transition (start time Long.MIN_VALUE) or a
 * changed scale resets the start time and every animation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.misc

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class InfiniteTransitionFrameAction(
    private val valueState: MutableState<State<Number>?>,
    private val transition: InfiniteTransition,
    private val lastDurationScale: Ref.FloatRef,
    private val scope: CoroutineScope,
) : (Long) -> Unit {
    override fun invoke(timeNanos: Long) {
        val current = valueState.value?.value?.toLong() ?: timeNanos
        if (transition.startTimeNanos == Long.MIN_VALUE || lastDurationScale.element != scope.coroutineContext.durationScale) {
            transition.startTimeNanos = timeNanos
            (0 until transition._animations.size).forEach { index ->
                val animation = transition._animations[index]
                animation.reset()
            }
            lastDurationScale.element = scope.coroutineContext.durationScale
        }
        // With a zero scale, the animations jump to their end, which also avoids dividing by zero
        // below.
        if (lastDurationScale.element == 0f) {
            (0 until transition._animations.size).forEach { index ->
                val animation = transition._animations[index]
                animation.skipToEnd()
            }
        } else {
            // The play time is scaled: with a start of 0, a current time of 2,000,000 ns and a
            // scale of 2, the play time is 1,000,000 ns.
            transition.onFrame(((current - transition.startTimeNanos) / lastDurationScale.element).toLong())
        }
    }
}
