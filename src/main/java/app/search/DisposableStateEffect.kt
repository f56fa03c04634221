/*
 * Acts as a DisposableEffect body: each time the effect starts, it returns ResetStatesOnDispose
 * built from the expanded and pending states.
 */
package app.search

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class DisposableStateEffect(
    private val expanded: MutableState<Boolean>,
    private val pending: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        ResetStatesOnDispose(expanded, pending)
}
