/*
 * One callback serves two storage-screen jobs, chosen by kind. Kind 0 handles a clear-thumbnails
 * request by showing a confirmation dialog and resetting the screen's dialog and scan flags. Any
 * other kind stores reported layout coordinates in a Compose state holder. The type of target
 * depends on kind, so kind and target must match or the casts fail.
 */
package app.settings.actions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.StorageManagementActivity

class StorageDialogCallback(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null or false argument does nothing; only an explicit true opens the dialog.
                val clearThumbnails = p1 as Boolean?
                if (clearThumbnails == true) {
                    val activityX = target as StorageManagementActivity
                    // The positive button hands the clearing work to StorageClearListener, and
                    // cancel only closes the dialog.
                    MaterialAlertDialogBuilder(activityX)
                        .setTitle(R.string.storage_clear_cache_title)
                        .setMessage(R.string.storage_clear_cache_message)
                        .setPositiveButton(R.string.clear, StorageClearListener(activityX))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                    
                    // All of these flags are lowered after the dialog is shown, so no other
                    // storage dialog or scan prompt state stays set.
                    activityX.viewModel.resetToggles()
                }
            }
            else -> {
                // Writing into the state lets composables that read it recompose with the new
                // position.
                val coordinates = p1 as LayoutCoordinates
                (target as MutableState<LayoutCoordinates>).value = coordinates
            }
        }
    }
}
