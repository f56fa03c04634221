/*
 * Gathers download specs for every file under root, depth first, into one list. Files for which
 * the fragment returns no spec are skipped, and a root that is a plain file yields at most one
 * spec.
 */
package app.cloud.files

import app.browse.model.CloudFile
import app.service.download.DownloadRequestSpec
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class CollectFilesLambda(private val root: CloudFile, private val fragment: CloudStorageFragment) {
    suspend operator fun invoke(): ArrayList<DownloadRequestSpec> {
        val f = root
        val fragment = fragment

        val out = ArrayList<DownloadRequestSpec>()
        collectFiles(fragment, out, f)
        return out
    }
}

// Walks folders recursively and adds a download spec for every file found.
suspend fun collectFiles(fragment: CloudStorageFragment, out: MutableList<DownloadRequestSpec>, file: CloudFile) {
    if (!file.isDirectory) {
        fragment.downloadSpecFor(file)?.let { out.add(it) }
        return
    }
    // Children are visited in the order getChildren returns them, so the output follows that
    // order.
    for (child in file.listChildren()) collectFiles(fragment, out, child)
}
