/*
 * Click action that runs a LaunchTask built on an ActionEventB in the given scope. Any job already
 * stored in jobState is cancelled first, and the newly launched job replaces it, so the next call
 * can cancel it.
 */
package app.mediaserver.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StartLoadAction(
    val context: Context,
    val target: CloudFile,
    val scope: CoroutineScope,
    val jobState: MutableState<Job?>
) : () -> Unit {
    override fun invoke() {
        val action = ActionEventB(target, context)
        val current = jobState.value
        current?.cancel()
        jobState.value = scope.launch { LaunchTask(action, context, jobState).invoke() }
    }
}
