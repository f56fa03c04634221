/*
 * Restarts the cloud-file detail load. It cancels any job stored in jobState, then launches a
 * coroutine built from LoadCloudFilesLambda and stores it in the same state.
 */
package app.search

import android.content.Context
import androidx.compose.runtime.MutableState
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RestartDetailJob internal constructor(
    private val context: Context,
    private val file: CloudFile,
    private val scope: CoroutineScope,
    private val jobState: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        val block = LoadCloudFilesLambda(file, context)
        // Cancelling comes first so the previous job is stopped before its handle is overwritten.
        jobState.value?.cancel()
        jobState.value =
            scope.launch(block = CloudSearchLocator(block, context, jobState))
    }
}
