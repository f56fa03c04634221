/*
 * Kind 0 stores layout coordinates as a selection manager's container. The other kind builds a
 * context menu for a cloud file and shows it as a TV dialog. Entries are added from the file's
 * type and from whether the scan repository already has the folder. The dialog and its listener
 * share one list, the file and the repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.layout.LayoutCoordinates
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.cloud.browse.FileOptionsDialogListener
import app.library.scan.LibraryScanRepository
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

/** Shared callback whose behaviour is selected by [kind]. */
class CloudFileMenuHandler(
    val kind: Int,
    val target: Any?,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? { val d = target; when (kind) {
        0 -> { val coordinates = p1 as LayoutCoordinates
            (d as SelectionManager).containerLayoutCoordinates = coordinates
            return Unit }
        else -> { val cloudFile = p1 as CloudFile
            val fragment = d as CloudStorageFileFragment
            val actions = ArrayList<String>()
            // The repository is looked up from the fragment's context, so the fragment must be
            // attached here.
            val repository = LibraryScanRepository.Companion.getInstance(fragment.requireContext())
            // canOpen is true only for folders, so this block runs for directories. A folder the
            // repository already holds gets action_play_now and then action_favorites, and any
            // other folder gets action_add_to_queue.
            if (cloudFile.canOpen()) {
                // isFavorite is called twice, so the repository is queried twice for the same
                // folder.
                val favoriteText = if (cloudFile.isFavorite(repository)) {
                    getLocalizedString(R.string.action_play_now)
                } else {
                    getLocalizedString(R.string.action_add_to_queue)
                }
                actions.add(favoriteText)
                if (cloudFile.isFavorite(repository)) {
                    actions.add(getLocalizedString(R.string.action_favorites))
                }
            }
            // Only non-folder videos qualify, so a folder never gets this entry.
            if (cloudFile.canDownload()) {
                actions.add(getLocalizedString(R.string.docviewer_open_in))
            }
            if (cloudFile.canDelete()) {
                actions.add(getLocalizedString(R.string.melrelio_library_delete_section))
            }
            // Every menu ends with exactly one of these two entries, followed by the cancel entry.
            // A scanned folder gives play_now, favorites, playlist_stats_hint and cancel. A video
            // file gives open_in, delete_section, delete_cache and cancel. Any other file gives
            // delete_section, delete_cache and cancel.
            if (!cloudFile.canOpen()) {
                actions.add(getLocalizedString(R.string.docviewer_delete_cache))
            } else {
                actions.add(getLocalizedString(R.string.playlist_stats_hint))
            }
            actions.add(getLocalizedString(R.string.data_sync_cancel))
            val ctx = fragment.requireContext()
            val builder = TvAlertDialogBuilder(ctx, 0)
            builder.setTitle(cloudFile.name)
            // The listener is built from the same list the dialog shows, so entries added above
            // reach both.
            val listener = FileOptionsDialogListener(actions, fragment, cloudFile, repository)
            builder.setItems(actions.toTypedArray(), listener)
            builder.show()
            return Unit }
    } }
}

/** Folders open in the browser; files are played, downloaded or copied. */
private fun CloudFile.canOpen(): Boolean = isDirectory

/** A folder the library scans, keyed by source id and path. */
private fun CloudFile.isFavorite(repository: LibraryScanRepository): Boolean =
    isDirectory && repository.hasFolder(playerSource.id, pathOrRoot)

/** Only videos have the playback request a download task is built from. */
private fun CloudFile.canDownload(): Boolean = !isDirectory && isVideo

/** Files can be deleted; folders are managed through their library entry. */
private fun CloudFile.canDelete(): Boolean = !isDirectory
