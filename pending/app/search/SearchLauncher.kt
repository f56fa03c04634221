/*
 * On invoke, cancels any job held in the shared state and launches a coroutine posting pending
 * items from a CancelListener built over the request, storing it so each call replaces the tracked
 * job.
 */
package app.search

import android.content.Context
import androidx.compose.runtime.MutableState
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class SearchLauncher(
    private val context: Context,
    private val request: CloudFile,
    private val scope: CoroutineScope,
    private val jobState: MutableState<Job?>
) : () -> Unit {
    override fun invoke() {
        val repository = CancelListener(request, context)
        jobState.value?.cancel()
        jobState.value = scope.launch {
            postPendingItems(repository, context, jobState)
        }
    }
}
