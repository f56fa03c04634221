/*
 * Shares a cloud entry by loading its files off the main thread, queuing them on the fragment's
 * download manager, and reporting the result in a toast. If the load returns no files, the method
 * stops before the download manager is used.
 */
package app.cloud.browse

import android.widget.Toast
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareFileAction(
    private val viewModel: CloudFile,
    private val fragment: CloudStorageFileFragment
) {
    suspend fun execute() {
        val files = withContext(Dispatchers.IO) {
            LoadFilesCoroutine(viewModel, fragment)
        }

        if (files.isEmpty()) {
            Toast.makeText(
                fragment.requireContext(),
                getLocalizedString(R.string.noFilesFound),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val downloadResult = fragment.downloadManager.enqueueDownloads(files)
        val enqueuedCount = downloadResult.enqueuedCount
        // Only enqueuedCount picks the message: 3 fills the started message with 3, while 0 shows
        // the failure message.
        val message = if (enqueuedCount > 0) {
            getLocalizedString(R.string.sharedAndStarted, enqueuedCount)
        } else {
            getLocalizedString(R.string.failedToStartSharedDownloads)
        }
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
