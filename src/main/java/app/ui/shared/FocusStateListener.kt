/*
 * Focus callback that copies isFocused into the shared MutableState before forwarding it. The
 * state is therefore already current when onFocusChanged runs.
 */
package app.ui.shared

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateListener(
    private val onFocusChanged: (Boolean) -> Unit,
    private val focusState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
      val isFocused = state.isFocused
      focusState.value = isFocused
        onFocusChanged(isFocused)
    }
  }
