/*
 * Resolves a cloud file through the library scan repository on the IO dispatcher, passing the
 * entry's info id and path. It then shows a copied toast.
 */
package app.cloud.browse

import android.widget.Toast
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.library.scan.LibraryScanRepository
import app.library.scan.ResolveFileCoroutine
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CopyFileAction(
    private val repository: LibraryScanRepository,
    private val viewModel: CloudFile,
    private val fragment: CloudStorageFileFragment
) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            ResolveFileCoroutine(
                repository,
                viewModel.info.id,
                viewModel.path
            )
        }
        // The toast shows whenever the resolve step returns; an exception thrown there propagates
        // out of the method and no toast is shown.
        Toast.makeText(
            fragment.requireContext(),
            getLocalizedString(R.string.copied),
            Toast.LENGTH_SHORT
        ).show()
    }
}
