/*
 * Supplies a DisposableEffect body that, each time it runs, wraps the three captured states in a
 * new SelectionDisposableEffect and returns it.
 */
package app.mediasource.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class StateEffectFactory(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p0: DisposableEffectScope): DisposableEffectResult {
        val first = firstState
        val third = thirdState
        val second = secondState
        // States are passed as first, second, third, whatever order the locals were read in.
        return SelectionDisposableEffect(
            first,
            second,
            third,
        )
    }
}
