/*
 * Resolves one cloud file's remote path within its source on the IO dispatcher, then shows a short
 * toast.
 */
package app.cloud.browse

import android.widget.Toast
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.library.scan.LibraryScanRepository
import app.library.scan.ResolveFileCoroutine
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CloudStorageFragment.runCloudAction(action: LibraryScanRepository, file: CloudFile) {
    val sourceId = file.source().localId
    val remotePath = file.remotePath()
    // Suspends until the resolve finishes, so the toast only follows success; a thrown failure
    // skips it.
    withContext(Dispatchers.IO, ResolveFileCoroutine(action, sourceId, remotePath, null))
    Toast.makeText(requireContext(), getLocalizedString(R.string.browse_cloud_rehash_started), Toast.LENGTH_SHORT).show()
}
