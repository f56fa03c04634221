/*
 * Click action that runs a LaunchTask built on an EpisodeViewHolder in the given scope. It first
 * cancels any job held in jobState, so jobState always ends up holding the newest job; LaunchTask
 * receives jobState as well.
 */
package app.mediaserver.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LaunchReloadAction(
    val context: Context,
    val target: CloudFile,
    val scope: CoroutineScope,
    val jobState: MutableState<Job?>
) : () -> Unit {
    override fun invoke() {
        val action = EpisodeViewHolder(target, context)
        val current = jobState.value
        current?.cancel()
        jobState.value = scope.launch { LaunchTask(action, context, jobState).invoke() }
    }
}
