/*
 * Each time the focus state reports focused, the requester is stored in the holder. Losing focus
 * leaves the holder as it was, and a null holder makes the callback do nothing.
 */
package app.cloud.files

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import app.media3.FocusRequesterHolder

/** 获得焦点时记录 [FocusRequester]。 */
class FocusRequestCallback(
    private val focusHolder: FocusRequesterHolder?,
    private val requester: FocusRequester) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            focusHolder?.focusRequester = requester
        }
    }
}
