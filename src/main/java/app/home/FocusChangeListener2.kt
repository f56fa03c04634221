package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Focus-change callback: kind 0 forwards the focused flag to a callback,
 * any other kind writes it into a `MutableState<Boolean>`.
 */
internal class FocusChangeListener2(private val kind: Int, private val state: Any) :
    (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        // For kind 0 the state must be a (Boolean) -> Unit; for any other kind it must be a
        // MutableState<Boolean>.
        when (kind) {
            0 -> (state as (Boolean) -> Unit).invoke(focusState.isFocused)
            else -> (state as MutableState<Boolean>).value = focusState.isFocused
        }
    }
}
