/*
 * Builds download requests for a cloud node with a depth-first walk from the given node. Folders
 * expand through listChildren, and each file becomes a request through createDownloadTask,
 * appended to one list that collect creates and returns.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.download.DownloadRequestSpec
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class ItemCollector(
    private val node: MediaFile,
    private val fragment: CloudStorageFragment
) {
    // Walks folders recursively and gathers a download spec for every file found.
    private suspend fun collectItems(
        fragment: CloudStorageFragment,
        items: MutableList<DownloadRequestSpec>,
        node: MediaFile
    ) {
        if (node.isFolder) {
            val children = node.listChildren()
            children.forEach { child ->
                collectItems(fragment, items, child)
            }
        } else {
            val spec = CloudStorageFragment.createDownloadTask(fragment, node)
            // Files with no request are skipped, so the list can be shorter than the file count,
            // or empty.
            if (spec != null) {
                items.add(spec)
            }
        }
    }

    suspend fun collect(): MutableList<DownloadRequestSpec> {
        val items: MutableList<DownloadRequestSpec> = ArrayList()
        collectItems(fragment, items, node)
        return items
    }
}
