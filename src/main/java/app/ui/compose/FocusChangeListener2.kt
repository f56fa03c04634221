/*
 * Serves as a focus-change callback: it first stores whether the node is focused in the shared
 * state, then passes the same flag on to the supplied callback.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeListener2(
    private val onResumeGuestModeSingle: (Boolean) -> Unit,
    private val isFocused: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override operator fun invoke(state: FocusState) {
        isFocused.value = state.isFocused
        onResumeGuestModeSingle(state.isFocused)
    }
}
