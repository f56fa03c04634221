package app.player.ui

import androidx.compose.ui.focus.FocusState
import app.home.SelectionController

class FocusGainHandler(
    private val requestOnFocus: Boolean,
    private val focusEvents: SelectionController?
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        // hasFocus is also true while a child holds focus; a null controller emits nothing.
        if (state.hasFocus && requestOnFocus) {
            focusEvents?.confirmEvents?.tryEmit(Unit)
        }
    }
}
