/*
 * Builds a download task for the file and shows a failure toast when no task can be built.
 * Otherwise it enqueues the task and shows a "queued" toast if at least one download was enqueued,
 * or a "failed" toast if the count is zero.
 */
package app.cloud.browse

import android.widget.Toast
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

suspend fun DownloadFileAction(item: CloudFile, fragment: CloudStorageFileFragment) {
    val task = fragment.buildDownloadTask(item)
    if (task == null) {
        Toast.makeText(
            fragment.requireContext(),
            getLocalizedString(R.string.download_task_failed),
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    val result = fragment.downloadManager.enqueueDownload(task)
    val message = if (result.enqueuedCount > 0) {
        getLocalizedString(R.string.download_toast_queued)
    } else {
        getLocalizedString(R.string.download_toast_failed)
    }
    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
}
