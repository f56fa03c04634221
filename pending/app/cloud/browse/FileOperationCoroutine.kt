package app.cloud.browse

import android.widget.Toast
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.library.scan.LibraryScanRepository
import app.library.scan.MoveFileCoroutine
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The toast appears before the move starts. The move runs on IO, and any Throwable it raises is
 * shown as a toast instead of propagating, except cancellation, which is rethrown.
 */
suspend fun CloudStorageFragment.moveFile(file: CloudFile, action: LibraryScanRepository) {
    Toast.makeText(
        requireContext(),
        getLocalizedString(R.string.browse_cloud_sending_analytics_format, file.name),
        Toast.LENGTH_SHORT
    ).show()
    try {
        withContext(Dispatchers.IO, MoveFileCoroutine(action, file, null))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        // Uses the generic error string when the exception has no message.
        Toast.makeText(
            requireContext(),
            error.message ?: getLocalizedString(R.string.error_unknown),
            Toast.LENGTH_SHORT
        ).show()
    }
}
