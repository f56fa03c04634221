/*
 * Reacts to availability updates for one player source in the folder picker. Any state other than
 * available cancels loading and shows an error. Available reloads the source from the database,
 * then reopens the last breadcrumb folder when it matches the source's document id, otherwise, or
 * with no breadcrumbs, the root.
 */
package app.library.ui

import com.melrelio.app.data.database.MediaLibraryDatabase
import app.storage.AvailabilityState
import app.storage.LibraryStatusFormatter
import app.storage.PathMatcher
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import app.browse.model.PlayerSourceUtils
import kotlinx.coroutines.flow.FlowCollector
import app.model.PlayerSource

internal class PickerAvailabilityCollector(
    private val activity: LibraryFolderPickerActivity,
    private val source: PlayerSource,
    private val statusFormatter: LibraryStatusFormatter
) : FlowCollector<AvailabilityState> {

    override suspend fun emit(value: AvailabilityState) {
        onAvailabilityChanged(value)
    }

    private suspend fun onAvailabilityChanged(state: AvailabilityState) {
        if (state != AvailabilityState.AVAILABLE) {
            activity.loadJob?.cancel()
            activity.showError(statusFormatter.toError(state))
            return
        }

        // Returns without navigating if no stored source has this id; the fetched copy replaces
        // the activity's source before the breadcrumb check.
        val flow = MediaLibraryDatabase.getInstance(activity).playerSourceDao()
            .getById(source.id) ?: return

        activity.playerSource = flow

        val crumb = activity.breadcrumbs.lastOrNull()
        val matches = crumb != null && PathMatcher.matches(PlayerSourceUtils.getDocumentId(activity.playerSource), crumb.path)

        if (matches) {
            activity.openFolder(crumb.path, crumb.folderKey)
        } else {
            activity.openRoot()
        }
    }
}
