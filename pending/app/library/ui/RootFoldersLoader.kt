/*
 * Lists the root folders for the picker activity and shows them or the error, rethrowing
 * cancellation rather than reporting it.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class RootFoldersLoader(
    private val activity: LibraryFolderPickerActivity
) {
    suspend fun load(scope: CoroutineScope) {
        runCatching {
            LibraryFolderPickerActivity.loadRootFolders(activity)
        }.onSuccess { result ->
            scope.ensureActive()
            // If the scope was cancelled, ensureActive throws first, so stale roots are never
            // shown.
            LibraryFolderPickerActivity.showFolders(activity, result)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            LibraryFolderPickerActivity.showError(activity, error)
        }
    }
}
