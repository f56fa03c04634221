/*
 * A no-argument action that launches performRepositoryJob in the given scope with the repository
 * and pending callback each time it is invoked.
 */
package app.ui.callbacks2

import androidx.compose.runtime.MutableState
import app.model.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class `LaunchJobAction`(
    val scope: CoroutineScope,
    val repository: Repository,
    val pendingCallback: MutableState<(() -> Unit)?>
) : () -> Unit {
    override fun invoke() {
        val scope = this.scope
        val repository = this.repository
        val pendingCallback = this.pendingCallback

        // Returns at once; the job runs asynchronously.
        scope.launch {
            performRepositoryJob(repository, pendingCallback)
        }
    }
}
