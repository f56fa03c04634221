/*
 * Lists a directory's children for the view model and records each run through an analytics
 * operation. The request id must still equal the view model's generation for the run to publish
 * sorted files, an error message or the end of loading, so only the newest request changes the
 * state.
 */
package app.cloud.files

import app.aliyun.MediaFile
import java.util.concurrent.CancellationException

internal class FileListLoader(
    private val viewModel: FileListViewModel,
    private val directory: MediaFile,
    private val requestId: Long,
) {
    suspend fun load() {
        val operation = viewModel.operationFactory(directory.playerSource.type)
        viewModel.isLoading.value = true
        viewModel.errorMessage.value = null
        try {
            val list = directory.listChildren()
            // Results of a load superseded by a newer request are dropped
            if (requestId == viewModel.generation) {
                viewModel.files.value = viewModel.sortFiles(list)
                operation.recordResultCount(list.size)
            } else {
                operation.finish("cancelled")
            }
        } catch (e: Exception) {
            operation.recordFailure(e, "list")
            // Cancellation is recorded like a failure but rethrown, so no error message is shown
            // and the coroutine stops.
            if (e is CancellationException) throw e
            if (requestId == viewModel.generation) {
                viewModel.errorMessage.value = e.message ?: "Failed to load files"
                viewModel.files.value = emptyList()
            }
        } finally {
            // A superseded request leaves isLoading as is, because the newer request still owns
            // that flag.
            if (requestId == viewModel.generation) {
                viewModel.isLoading.value = false
            }
        }
    }
}
