/*
 * Copies isFocused into focusedState each time focus changes, so composables that read the state
 * recompose on focus.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateSyncLambda(val focusedState: MutableState<Boolean>) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        val focused = focusState.isFocused
        focusedState.value = focused
    }
}
