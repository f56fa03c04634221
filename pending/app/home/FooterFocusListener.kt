package app.home

import androidx.compose.ui.focus.FocusState

/**
 * hasFocus is true while focus is on the footer or any child of it.
 */
class FooterFocusListener(val tracker: FocusTracker) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        tracker.onFocusChanged("footer", state.hasFocus)
    }
}
