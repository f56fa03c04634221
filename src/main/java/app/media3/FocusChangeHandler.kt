/*
 * Focus callback that copies the current focus flag into focusedState and, when focus is gained,
 * launches a coroutine in scope that asks the requester to bring this element into view.
 */
package app.media3

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusChangeHandler(
    val scope: CoroutineScope,
    val focusedState: MutableState<Boolean>,
    val bringIntoViewRequester: BringIntoViewRequester,
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        val focused = focusState.isFocused
        focusedState.value = focused

        if (focusState.isFocused) {
            // bringIntoView is a suspend call, so it needs the launched coroutine.
            scope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }

}
