/*
 * Copies FocusState.hasFocus, which is true when this node or a descendant is focused, into the
 * given MutableState.
 */
package app.media3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateTracker(
    private val hasFocus: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        hasFocus.value = focusState.hasFocus
    }
}
