/*
 * Sets up an EscapableFrameLayout once it exists by installing, as its focusUpEscape, a
 * SelectionChangedCheck built from the controller, a Boolean state, the focus requesters and the
 * next-requester state.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import app.home.SelectionController

class FocusHostSetup(
    private val selectionController: SelectionController,
    private val focusedIndex: MutableState<Boolean>,
    private val focusRequesters: List<FocusRequester>,
    private val nextFocusRequester: MutableState<FocusRequester>,
) : (EscapableFrameLayout) -> Unit {
    override fun invoke(root: EscapableFrameLayout) {
        // This replaces any earlier escape, so running setup again keeps only the newest check.
        root.focusUpEscape = SelectionChangedCheck(
                selectionController,
                focusedIndex,
                focusRequesters,
                nextFocusRequester,
        )
    }
}
