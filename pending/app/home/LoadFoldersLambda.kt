/*
 * Loads the folder entries for one source path and media type, then shows either the folders or
 * the error in the picker.
 */
package app.home

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

internal class LoadFoldersLambda(
    private val activity: LibraryFolderPickerActivity,
    private val sourcePath: String,
    private val mediaType: String,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // runCatching also catches cancellation, so a CancellationException is rethrown below
        // instead of being shown as an error.
        runCatching { activity.loadFolderEntries(sourcePath, mediaType) }
            .onSuccess { folders ->
                scope.ensureActive()
                // Reached only if the scope is still active after loading, so a cancelled load
                // never shows stale folders.
                activity.showFolders(folders)
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                activity.showError(error)
            }
    }
}
