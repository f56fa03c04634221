/*
 * A focus callback that stores the latest focused flag in the shared state and then passes the
 * same flag to the listener.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    private val onFocusChanged: (Boolean) -> Unit,
    private val focusState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focusState.value = state.isFocused
        onFocusChanged(state.isFocused)
    }
}
