/*
 * Builds download requests with the given block and hands them to the shared download manager.
 * Each outcome is reported through errorMessage, success included.
 */
package app.catalog2

import app.catalog2.MediaDetailViewModel.Companion.formatString
import app.actions.AppContexts
import app.download.DownloadRequestSpec
import app.download.MediaDownloadManager
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

internal suspend fun MediaDetailViewModel<*, *, *>.enqueueDownloads(block: suspend () -> List<DownloadRequestSpec>) {
    try {
        val downloadRequests = block()
        // An empty list stops here, before the manager is reached.
        if (downloadRequests.isEmpty()) {
            errorMessage.value =
                formatString(R.string.mediadetail_no_downloadable_files)
            return
        }
        val result = MediaDownloadManager
            .getInstance(AppContexts.getAppGlobal())
            .enqueueDownloads(downloadRequests)
        // Requests the manager does not enqueue lower the count. For example, 3 requests with 2
        // enqueued report 2, and 0 enqueued reports that nothing new was queued.
        errorMessage.value = when {
            result.enqueuedCount == 0 ->
                formatString(R.string.mediadetail_no_new_downloads)
            downloadRequests.size == 1 ->
                formatString(R.string.mediadetail_download_queued, downloadRequests.single().name)
            else ->
                formatString(R.string.mediadetail_downloads_queued, result.enqueuedCount)
        }
    } catch (error: CancellationException) {
        // Rethrown so that coroutine cancellation is not caught by the general handler below and
        // shown as a download error.
        throw error
    } catch (error: Exception) {
        HMLog.e("MediaDetailVM", "Failed to enqueue downloads", error)
        errorMessage.value = formatString(R.string.mediadetail_download_error, error.message)
    }
}
