/*
 * Collects the files for a cloud item on the IO dispatcher, hands them to the fragment's download
 * manager and reports the outcome in a toast.
 */
package app.cloud.files

import android.widget.Toast
import app.aliyun.MediaFile
import app.res.FeedbackUtils
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadFilesCoroutine(
    val repo: MediaFile,
    val fragment: CloudStorageFileFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val files = withContext(Dispatchers.IO, CloudFileCollector(repo, fragment))
        // An empty collection shows its own message and never reaches the download manager.
        if (files.isEmpty()) {
            Toast.makeText(fragment.requireContext(), FeedbackUtils.getLocalizedString(2131887385), Toast.LENGTH_SHORT).show()
            return
        }
        val result = fragment.downloadManager.enqueueAll(files)
        // With enqueuedCount 3 the message is formatted with 3; with 0 a message without a count
        // is shown instead.
        val message = if (result.enqueuedCount > 0) {
            FeedbackUtils.getLocalizedString(2131886381, result.enqueuedCount)
        } else {
            FeedbackUtils.getLocalizedString(2131887339)
        }
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
