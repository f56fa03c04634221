/*
 * Restarts the search sync the same way with SearchSyncLambda. It cancels whatever job jobState
 * holds, launches a fresh one in scope and stores its handle.
 */
package app.search

import android.content.Context
import androidx.compose.runtime.MutableState
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class RestartSearchJob(
    private val context: Context,
    private val file: CloudFile,
    private val scope: CoroutineScope,
    private val jobState: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        val block = SearchSyncLambda(file, context)
        // On the first call jobState holds null, so nothing is cancelled.
        jobState.value?.cancel()
        jobState.value =
            scope.launch(block = CloudSearchLocator(block, context, jobState))
    }
}
