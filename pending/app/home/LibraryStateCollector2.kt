/*
 * Handles storage availability updates for a folder picker. When the state is anything other than
 * AVAILABLE, it cancels the current load and shows an error built from that state. When the state
 * is AVAILABLE, it reloads the source record and either reopens the last breadcrumb folder or
 * returns to the root.
 */
package app.home

import app.browse.model.PlayerSourceUtils
import app.storage.AvailabilityState
import app.media2.LibraryUtils
import app.media2.StorageAccess
import app.model.PlayerSource
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryStateCollector2(
    private val activity: LibraryFolderPickerActivity,
    private val playerSource: PlayerSource,
    private val repository: StorageAccess,
) : FlowCollector<AvailabilityState> {
    override suspend fun emit(value: AvailabilityState) {
        if (value != AvailabilityState.AVAILABLE) {
            activity.loadJob?.cancel()
            activity.showError(repository.createError(value))
            return
        }

        // If the source row is no longer found, the assignment is skipped and nothing is reloaded,
        // so the picker keeps its previous source.
        activity.playerSource = MediaLibraryDatabase.getInstance(activity)
            .libraryDao()
            .getSourcesById(playerSource.sourceId)
            ?: return
        val breadcrumb = activity.breadcrumbs.lastOrNull()
        if (breadcrumb == null) {
            activity.resetToRoot()
        } else if (LibraryUtils.sameLocation(PlayerSourceUtils.sourceIdOf(activity.playerSource), breadcrumb.id)) {
            activity.loadFolder(breadcrumb.id, breadcrumb.path)
        } else {
            activity.resetToRoot()
        }
    }
}
