/*
 * Runs in the caller's coroutine as an extension on the detail view model. It fetches the download
 * specs and stops early with a message when there are none. Otherwise it hands them to the shared
 * download manager and builds a message from the enqueued count.
 */
package app.mediadetail

import app.catalog2.MediaDetailViewModel

import app.download.DownloadRequestSpec
import app.download.MediaDownloadManager
import app.startup.AppHelper
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

/**
 * Fetches the items to download, hands them to the download repository and
 * posts the outcome (or the failure) to [MediaDetailViewModel.errorMessage].
 */
internal suspend fun MediaDetailViewModel<*, *, *>.enqueueDownloadsJob(
    fetchItems: suspend () -> List<DownloadRequestSpec>,
) {
    try {
        val list = fetchItems()

        if (list.isEmpty()) {
            errorMessage.value = MediaDetailViewModel.formatString(R.string.enqueue_downloads_nothing_selected)
            return
        }

        val repository = MediaDownloadManager.getInstance(AppHelper.appContext)

        val result = repository.enqueueDownloads(list)

        val enqueuedCount: Int = result.enqueuedCount

        // nothing enqueued, a single episode, or a count of episodes
        errorMessage.value = when {
            enqueuedCount == 0 -> MediaDetailViewModel.formatString(R.string.enqueue_downloads_none_added)
            list.size == 1 -> MediaDetailViewModel.formatString(R.string.enqueue_downloads_added_single, list.single().name)
            else -> MediaDetailViewModel.formatString(R.string.enqueue_downloads_added_count, enqueuedCount)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops; without this, the broad
        // Exception catch below would swallow it and post it as a failure.
        throw e
    } catch (e: Exception) {
        HMLog.e("MediaDetailVM", "Failed to enqueue downloads", e)
        errorMessage.value = MediaDetailViewModel.formatString(R.string.enqueue_downloads_failed, e.message)
    }
}
