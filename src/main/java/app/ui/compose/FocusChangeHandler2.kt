package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * [FocusChangeHandler2] stores whether the element is focused and passes the flag
 * to the [onFocusChanged] callback.
 */
class FocusChangeHandler2(
    val onFocusChanged: (Boolean) -> Unit,
    val focusedState: MutableState<Boolean>,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        // The state is written before the callback runs, so the callback already sees the stored
        // flag.
        this.focusedState.value = focusState.isFocused
        this.onFocusChanged.invoke(focusState.isFocused)
    }
}
