/*
 * Builds the body of a Compose DisposableEffect for one of two cases, chosen by kind. Kind 0 wraps
 * a nullable FocusRequesterHolder and a FocusRequester in a FocusRequesterDisposable. Any other
 * kind registers an animation state with an InfiniteTransition and returns a result that
 * unregisters it when the effect is disposed.
 */
package app.cloud.files

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import app.media3.FocusRequesterDisposable
import app.media3.FocusRequesterHolder

internal class EffectFactory(
    private val kind: Int,
    private val source: Any?,
    private val target: Any?,
) : Function1<DisposableEffectScope, Any?> {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invoke(scope: DisposableEffectScope): Any? {
        return when (kind) {
            // The holder may be null, and is passed to FocusRequesterDisposable as is.
            0 -> (source as FocusRequesterHolder?).let { holder ->
                FocusRequesterDisposable(holder, target as FocusRequester)
            }
            else -> {
                val transition = source as InfiniteTransition
                val state = target as InfiniteTransition.TransitionAnimationState<*, *>
                transition.addAnimation(state)
                // Pairing the add with a remove in onDispose stops the transition from driving a
                // state after its effect has left composition.
                scope.onDispose { transition.removeAnimation(state) }
            }
        }
    }
}
