/*
 * Focus callback that first stores isFocused in the shared MutableState and then reports it to
 * onFocusChanged.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateHandler(
    val onFocusChanged: (Boolean) -> Unit,
    val focusState: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        focusState.value = state.isFocused
        onFocusChanged(state.isFocused)
    }
}
