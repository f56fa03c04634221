/*
 * Reacts to each storage availability update for one player source. Any state other than available
 * cancels the activity's running load and shows a mapped error. Available reloads the source from
 * the database, then reopens the top folder of the stack or falls back to the root list.
 */
package app.library.ui

import com.melrelio.app.aliyun.resolveDocumentId
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.storage.ExternalStorageManager
import com.melrelio.app.storage.isWithinRoot
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.flow.FlowCollector

class SourceStatusCollector(
    private val activity: LibraryFolderPickerActivity,
    private val source: PlayerSource,
    private val statusMapper: ExternalStorageManager
) : FlowCollector<AvailabilityState> {
    override suspend fun emit(value: AvailabilityState) {
        handleStatus(value)
    }

    private suspend fun handleStatus(status: AvailabilityState) {
        if (status != AvailabilityState.AVAILABLE) {
            // Cancelling first stops an in-flight loader from replacing the error with folders.
            activity.loadJob?.cancel()
            LibraryFolderPickerActivity.showError(activity, statusMapper.createError(status))
            return
        }

        // A source missing from the database leaves the screen as it is.
        val updated = MediaLibraryDatabase.Companion.getInstance(activity).playerSourceDao()
            .getById(source.id) ?: return
        activity.playerSource = updated

        val current = activity.folderStack.lastOrNull()
        if (current != null) {
            val docId = resolveDocumentId(activity.playerSource)
            // Reopens the top folder only when isWithinRoot accepts the refreshed document id
            // against it; otherwise the roots are listed.
            if (isWithinRoot(docId, current.id)) {
                activity.openFolder(
                    parentId = current.id,
                    currentPath = current.path
                )
            } else {
                activity.showRootFolders()
            }
        } else {
            activity.showRootFolders()
        }
    }
}
