/*
 * Loads the subfolders under one path with a filter and hands either the folders or the error to
 * the picker activity, while letting coroutine cancellation propagate instead of showing it.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class LibraryFoldersLoader(
    private val activity: LibraryFolderPickerActivity,
    private val path: String,
    private val filter: String
) {
    suspend fun load(scope: CoroutineScope) {
        runCatching {
            LibraryFolderPickerActivity.loadSubfolders(activity, path, filter)
        }.onSuccess { result ->
            scope.ensureActive()
            // ensureActive throws outside runCatching, so a cancelled scope never draws a stale
            // result.
            LibraryFolderPickerActivity.showFolders(activity, result)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            LibraryFolderPickerActivity.showError(activity, error)
        }
    }
}
