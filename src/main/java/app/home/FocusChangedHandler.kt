package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Mirrors focus changes into local state and into the tracker under sourceName.
 */
class FocusChangedHandler(
    val controller: SelectionController,
    val sourceName: String,
    val hasFocusState: MutableState<Any?>,
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        // The focus state must be a FocusState, or the cast throws.
        focusState as FocusState
        hasFocusState.value = focusState.hasFocus
        // Gaining and losing focus both update the selection, using the same hasFocus value.
        controller.setSelected(sourceName, focusState.hasFocus)
    }
}
