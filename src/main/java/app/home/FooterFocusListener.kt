/*
 * Marks "footer" as selected in the controller whenever the footer or any of its children holds
 * focus.
 */
package app.home

import androidx.compose.ui.focus.FocusState

class FooterFocusListener(val tracker: SelectionController) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        tracker.setSelected("footer", state.hasFocus)
    }
}
