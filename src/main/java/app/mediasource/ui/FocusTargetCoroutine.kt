/*
 * Moves focus after a state change unless focus is suppressed. A save error sends it to the save
 * control, even when resources exist. Otherwise focus goes to the list when it has resources, or
 * to the empty placeholder.
 */
package app.mediasource.ui

import androidx.compose.ui.focus.FocusRequester

class FocusTargetCoroutine(
    private val suppressFocus: Boolean,
    private val state: TVPlexSelectionState,
    private val saveRequester: FocusRequester,
    private val listRequester: FocusRequester,
    private val emptyRequester: FocusRequester,
) {
    fun run() {
        if (suppressFocus) return
        when {
            state.error == LoadStatus.SAVE -> saveRequester.requestFocus()
            state.resources.isNotEmpty() -> listRequester.requestFocus()
            else -> emptyRequester.requestFocus()
        }
    }
}
