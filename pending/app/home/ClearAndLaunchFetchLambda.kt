/*
 * Wraps a no-argument callback that clears a shared state and then launches
 * activateHomePanoramaWork for one resume item on the given scope.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ClearAndLaunchFetchLambda(
    private val repository: PanoramaRepository?,
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val work: ResumeItem,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        state.value = null
        // The state is reset before this check, so a null repository still clears it but starts no
        // work.
        val repository = repository ?: return
        scope.launch {
            activateHomePanoramaWork(
                repository = repository,
                work = work,
                context = context,
            )
        }
    }
}
