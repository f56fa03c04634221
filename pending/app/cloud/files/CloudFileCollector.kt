/*
 * Collects download request specs for one media file, walking folders depth-first so that the list
 * follows the order that listChildren returns. Files for which the fragment builds no download
 * task are skipped without notice.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.download.DownloadRequestSpec
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

class CloudFileCollector(
    private val fragment: CloudStorageFileFragment,
    private val source: MediaFile,
) {
    /**
     * Returns an empty list when no file under the source yields a task, for example an empty
     * folder.
     */
    suspend fun collect(): ArrayList<DownloadRequestSpec> {
        val result = ArrayList<DownloadRequestSpec>()
        collectFiles(fragment, result, source)
        return result
    }

    // Walks folders recursively and adds a download task for every file that yields one.
    private suspend fun collectFiles(
        fragment: CloudStorageFileFragment,
        target: MutableList<DownloadRequestSpec>,
        mediaFile: MediaFile,
    ) {
        if (mediaFile.isFolder) {
            for (child in mediaFile.listChildren()) {
                collectFiles(fragment, target, child)
            }
            return
        }
        // A null task means this file cannot be downloaded. It is dropped, and the walk goes on
        // with its siblings.
        val task = fragment.createDownloadTask(mediaFile) ?: return
        target.add(task)
    }
}
