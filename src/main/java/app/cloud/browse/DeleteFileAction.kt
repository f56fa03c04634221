/*
 * Requests deletion of a cloud file by running a move through the library scan repository on the
 * IO dispatcher. A toast naming the file is shown before the move starts.
 */
package app.cloud.browse

import android.widget.Toast
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.library.scan.LibraryScanRepository
import app.library.scan.MoveFileCoroutine
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFileAction(
    private val fragment: CloudStorageFileFragment,
    private val file: CloudFile,
    private val repository: LibraryScanRepository
) {
    suspend fun execute() {
        Toast.makeText(
            fragment.requireContext(),
            getLocalizedString(R.string.reqSentToDel, file.name),
            Toast.LENGTH_SHORT
        ).show()
        // Any Throwable from the move other than cancellation is caught and shown as a toast; a null
        // message falls back to the generic delete failure text. No toast follows a successful move.
        try {
            withContext(Dispatchers.IO) {
                MoveFileCoroutine(repository, file)
            }
            // The folder is listed again, so the deleted file leaves the list.
            fragment.viewModel.refreshFileList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Toast.makeText(
                fragment.requireContext(),
                e.message ?: getLocalizedString(R.string.delFailed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
