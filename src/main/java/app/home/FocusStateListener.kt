/*
 * Copies focus changes into a Boolean state that is true while the element or a descendant holds
 * focus.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class FocusStateListener(
    private val focused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focused.value = state.hasFocus
    }
}
