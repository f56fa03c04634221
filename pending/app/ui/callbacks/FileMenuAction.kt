/*
 * Handles three kinds of one-argument callback. Kind 0 hands layout coordinates to
 * SelectionManager.b, and kind 1 builds and shows a context menu for a cloud file. Other kinds set
 * fade and scale on a graphics layer from a progress provider. The menu's entries depend on the
 * file's flags, and the same list is passed to FileMenuListener, so its labels and positions stay
 * in step with the dialog.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import app.analytics.StringResources
import app.ui.listeners.StyledAlertDialogBuilder
import app.ui.menu.FileMenuListener
import app.browse.model.CloudFile
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.service.scraper.LibraryScrapeService

class FileMenuAction(
    val kind: Int,
    val target: Any?
) : ((Any?) -> Any?) {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val coordinates = p as LayoutCoordinates
                return SelectionManager.b(target as SelectionManager, coordinates)
            }

            1 -> {
                val file = p as CloudFile
                val thisRef = target as CloudStorageFileFragment
                // Entries follow a fixed order: favorite toggle, pick target, download, delete,
                // copy or scrape, then properties. A starred, deletable directory that can't be
                // downloaded gets remove, pick target, delete, scrape and properties. A
                // downloadable file gets download, copy and properties.
                val actions = ArrayList<String>()
                // The scrape service instance is fetched before the dialog is built, so the
                // listener already holds it when an entry is chosen.
                val paired = LibraryScrapeService.getInstance(thisRef.requireContext())
                if (file.isDirectory) {
                    actions.add(
                        if (file.isStarred) {
                            StringResources.resolve(R.string.cloud_storage_favorite_remove)
                        } else {
                            StringResources.resolve(R.string.cloud_storage_favorite_add)
                        }
                    )
                    if (file.isStarred) {
                        actions.add(StringResources.resolve(R.string.cloud_storage_favorite_pick_target))
                    }
                }
                if (file.isDownloadable) {
                    actions.add(StringResources.resolve(R.string.cloud_storage_download))
                }
                if (file.isDeletable) {
                    actions.add(StringResources.resolve(R.string.melrelio_local_delete))
                }
                if (!file.isDirectory) {
                    actions.add(StringResources.resolve(R.string.copy_to_clipboard_label))
                } else {
                    actions.add(StringResources.resolve(R.string.library_scrape_action))
                }
                // Properties is added for every file and is always the last entry.
                actions.add(StringResources.resolve(R.string.cloud_storage_properties))
                StyledAlertDialogBuilder(thisRef.requireContext(), 0).apply {
                    setTitle(file.name)
                    setItems(actions.toTypedArray(), FileMenuListener(actions, thisRef, file, paired))
                }.show()
            }

            else -> {
                val scope = p as GraphicsLayerScope
                val progress = (target as (() -> Number)).invoke().toFloat()
                // Alpha reaches full at a quarter of the progress. Progress 0.1 gives 0.4, and
                // 0.25 or more gives 1.0.
                scope.alpha = minOf(1.0f, progress * 4)
                // Scale grows linearly from 0.8 at progress 0 to 1.0 at progress 1, so 0.5 gives
                // 0.9. Y copies X so the layer scales evenly.
                scope.scaleX = 0.8f + progress * 0.2f
                scope.scaleY = scope.scaleX
            }
        }
        return Unit
    }
}
