/*
 * Turns one cloud file into a download request, queues it on the fragment's download manager and
 * reports the result with a toast. If no request can be built, it shows an unsupported-download
 * toast instead.
 */
package app.cloud.files

import android.widget.Toast
import app.aliyun.MediaFile
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class DownloadFileJob(
    private val node: MediaFile,
    private val fragment: CloudStorageFragment
) {
    suspend fun execute() {
        val spec = CloudStorageFragment.createDownloadTask(fragment, node)
        if (spec == null) {
            Toast.makeText(
                fragment.requireContext(),
                R.string.cloud_download_unsupported,
                Toast.LENGTH_SHORT
            ).show()
            // Returning here keeps a null request away from enqueueDownload.
            return
        }
        val result = fragment.downloadManager.enqueueDownload(spec)
        CloudStorageFragment.showTaskToast(fragment, result, node.name, 1)
    }
}
