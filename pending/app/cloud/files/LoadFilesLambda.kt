/*
 * Loads a folder's children into the shared ListItem state, sorted folder-first through
 * FileSortComparator, while reporting progress. Each write is guarded by comparing requestId with
 * activeRequestId, so a superseded load cannot overwrite the files, the error or the loading flag.
 */
package app.cloud.files

import app.browse.model.CloudFile
import java.util.concurrent.CancellationException

class LoadFilesLambda(
    private val viewModel: ListItem,
    private val folder: CloudFile,
    private val requestId: Long,
) {
    suspend operator fun invoke() {
        val progress = viewModel.progressFactory(folder.mediaItem().name)
        viewModel.loading.value = true
        viewModel.error.value = null
        try {
            try {
                val list = folder.listChildren()
                if (requestId == viewModel.activeRequestId) {
                    viewModel.files.value = list.sortedWith(LevelProvider(FileSortComparator(viewModel)))
                    progress.report(list.size)
                } else {
                    progress.cancel("cancelled")
                }
            } catch (error: Exception) {
                progress.fail(error, "list")
                // Cancellation is rethrown after the failure is reported so the coroutine still
                // stops, and any other error becomes a message.
                if (error is CancellationException) {
                    throw error
                }
                if (requestId == viewModel.activeRequestId) {
                    viewModel.error.value = error.message ?: "Failed to load files"
                    viewModel.files.value = emptyList()
                }
            }
        } finally {
            // Only the current request clears loading, so a newer load's indicator stays on.
            if (requestId == viewModel.activeRequestId) {
                viewModel.loading.value = false
            }
        }
    }
}
