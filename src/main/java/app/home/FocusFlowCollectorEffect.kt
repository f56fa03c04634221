/*
 * Collects the controller's move events into a collector that requests any pending focus target
 * within the given coroutine scope.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Launches collection of view-model move focus events. */
class MoveFocusEffect(
    private val controller: SelectionController,
    private val focus: MutableState<FocusRequester?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.moveEventFlow.collect(MoveFocusCollector(scope, focus))
    }
}
