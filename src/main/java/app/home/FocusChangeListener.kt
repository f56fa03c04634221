/*
 * Copies each focus change into focusState and then calls onFocusChanged, so the state is already
 * current when the callback runs.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeListener(
    private val onFocusChanged: (Boolean) -> Unit,
    private val focusState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focusState.value = state.isFocused
        onFocusChanged(state.isFocused)
    }
}
