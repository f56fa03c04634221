/*
 * Zero-argument callback that clears both the visible and dismiss flags, then branches on whether
 * the visible flag was set before: if it was, it asks the selection controller to rebuild its
 * events; otherwise it requests focus from the requester currently held in state.
 */
package app.player.ui

class ToggleFocusAction(
    private val eventSource: app.home.SelectionController?,
    private val visibleFlag: androidx.compose.runtime.MutableState<Boolean>,
    private val dismissFlag: androidx.compose.runtime.MutableState<Boolean>,
    private val focusRequesterState: androidx.compose.runtime.MutableState<androidx.compose.ui.focus.FocusRequester>
) : () -> Unit {
    override fun invoke() {
        // Read before clearing, because the branch below depends on the earlier value.
        val wasVisible = visibleFlag.value
        visibleFlag.value = false
        dismissFlag.value = false
        if (wasVisible) {
            // With a null eventSource nothing happens in this branch beyond clearing the flags.
            eventSource?.rebuildEvents?.tryEmit(Unit)
        } else {
            focusRequesterState.value.requestFocus()
        }
    }
}
