/*
 * Click handler that sets a boolean state to false and then runs a LoadJob for the stored
 * controller and sort option inside a new coroutine.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.zaldadex.ReviewSort
import app.zaldadex.ZaldaDexListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DismissAndLoadAction(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val repository: ZaldaDexListController,
    private val sortOption: ReviewSort
) : () -> Unit {
    override fun invoke() {
        state.value = false
        scope.launch { LoadJob(repository, sortOption).run() }
    }
}
