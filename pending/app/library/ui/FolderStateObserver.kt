/*
 * Follows the storage manager's availability map for one source, reducing each map to that
 * source's state (CHECKING when its id is absent) and dropping repeats. SourceStatusCollector
 * handles each change; observe suspends while collection runs.
 */
package app.library.ui

import app.storage.AvailabilityState
import app.model.PlayerSource
import app.storage.ExternalStorageManager
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FolderStateObserver(
    private val activity: LibraryFolderPickerActivity,
    private val source: PlayerSource
) {

    suspend fun observe() {
        val manager = ExternalStorageManager.getInstance(activity)
        val stateFlow = manager.statusFlow
            .map { it[source.id] ?: AvailabilityState.CHECKING }
            .distinctUntilChanged()

        val collector = SourceStatusCollector(activity, source, manager)
        stateFlow.collect(collector)
    }
}
