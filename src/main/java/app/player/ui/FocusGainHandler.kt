/*
 * On each focus change, emits a confirm event through the optional controller when focus is held
 * and requestOnFocus is set.
 */
package app.player.ui

import androidx.compose.ui.focus.FocusState
import app.home.SelectionController

class FocusGainHandler(
    private val requestOnFocus: Boolean,
    private val controller: SelectionController?
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.hasFocus && requestOnFocus) {
            controller?.confirmEvents?.tryEmit(Unit)
        }
    }
}
