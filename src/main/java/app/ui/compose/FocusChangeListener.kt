/*
 * Stores each new focus flag in focusedState before passing it to onFocusChanged, so the callback
 * already sees the updated state.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeListener(
        val onFocusChanged: (Boolean) -> Unit,
        val focusedState: MutableState<Boolean>,
) : Function1<FocusState, Unit> {

    override fun invoke(state: FocusState) {
        val focused = state.isFocused
        focusedState.value = focused
        onFocusChanged(state.isFocused)
    }
}
