/*
 * Disposal result that, when the effect is disposed, reports the normalized selection at once,
 * with no delay, if it differs from the last emitted value.
 */
package app.mediasource.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import app.media.ServerAppearance

class SelectionDisposableEffect(
    private val sourceState: MutableState<ServerAppearance>,
    private val lastState: MutableState<ServerAppearance>,
    private val onChange: MutableState<(ServerAppearance) -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        val selected = sourceState.value.normalize()
        // Only emit when the value differs from the last one emitted.
        if (selected != lastState.value) {
            // Updated before the callback runs, so later checks compare against this value.
            lastState.value = selected
            onChange.value(selected)
        }
    }
}
