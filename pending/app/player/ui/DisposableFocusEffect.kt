/*
 * Acts as a DisposableEffect body: on entering composition it installs a ListStateGetter over the
 * focus requesters and focused index as the controller's selectionGuard, then returns a
 * ClearOnDisposeResult bound to the same controller.
 */
package app.player.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import app.home.SelectionController

class DisposableFocusEffect(
    private val selectionController: SelectionController?,
    private val focusRequesters: List<FocusRequester>,
    private val focusedIndex: MutableState<Int>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // With a null controller nothing is installed, but a result is still returned because a
        // DisposableEffect body must always yield one.
        selectionController?.selectionGuard = ListStateGetter(focusRequesters, focusedIndex)
        return ClearOnDisposeResult(selectionController)
    }
}
