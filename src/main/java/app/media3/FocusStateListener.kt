/*
 * Used as a focus-change callback: on gaining focus it stores its requester in the shared holder,
 * and losing focus keeps that value.
 */
package app.media3

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

class FocusStateListener(
    private val focusHolder: FocusRequesterHolder,
    private val focusRequester: FocusRequester
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            focusHolder.focusRequester = focusRequester
        }
    }
}
