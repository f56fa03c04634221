/*
 * Loads the picker's root entries and shows either them or the error, with the same cancellation
 * handling as the per-path loader.
 */
package app.home

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

internal class LoadFoldersSuspendLambda(
    private val activity: LibraryFolderPickerActivity,
) {
    suspend fun invoke(scope: CoroutineScope) {
        runCatching { activity.loadRootEntries() }
            .onSuccess { folders ->
                scope.ensureActive()
                // Skipped when the scope was cancelled during loading, because ensureActive throws
                // first.
                activity.showFolders(folders)
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                activity.showError(error)
            }
    }
}
