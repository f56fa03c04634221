/*
 * Builds a download task for one file, queues it through the fragment's download manager and
 * reports the outcome in a short toast. Both toasts use duration 0, the short toast length.
 */
package app.cloud.files

import android.widget.Toast
import app.aliyun.MediaFile
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

class DownloadToastLambda(private val fragment: CloudStorageFileFragment, private val source: MediaFile) {
    suspend fun show() {
        val task = fragment.createDownloadTask(source)
        // With no task, only the no-download-link toast is shown and nothing is queued.
        if (task == null) {
            Toast.makeText(
                fragment.requireContext(),
                FeedbackUtils.getLocalizedString(R.string.toast_no_download_link),
                0
            ).show()
            return
        }
        val enqueueResult = fragment.downloadManager.enqueueDownload(task)
        // An enqueuedCount of zero is reported as already queued, so queuing the same file twice
        // gives the second message instead of an error.
        val queueResolution = if (enqueueResult.enqueuedCount > 0) {
            FeedbackUtils.getLocalizedString(R.string.toast_download_enqueued)
        } else {
            FeedbackUtils.getLocalizedString(R.string.toast_already_enqueued)
        }
        Toast.makeText(fragment.requireContext(), queueResolution, 0).show()
    }
}
