/*
 * Click callback that, when invoked, starts a coroutine in the given scope which passes the rating
 * controller and loading state to ClearErrorAction.
 */
package app.review

import androidx.compose.runtime.MutableState
import app.data.repository.WorkRatingController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchUpdateAction(
    val scope: CoroutineScope,
    val updateInfo: WorkRatingController,
    val loading: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke(): Unit {
        scope.launch {
            ClearErrorAction(updateInfo, loading)
        }
    }
}
