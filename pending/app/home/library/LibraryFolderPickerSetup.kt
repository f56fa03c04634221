/*
 * Prepares the folder picker screen for the folder stored under path. It loads that folder's
 * record and closes the screen with a toast if the record is missing. Otherwise it wires the
 * adapter, the buttons, the list, back handling and the initial load. For external-storage folders
 * it also starts a refresh in the background. The activity's binding must already exist, because
 * every view step reads it.
 */
package app.home.library

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.SessionPredicate
import app.ui.common.DisplayUtils
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.launch

class LibraryFolderPickerSetup(
    private val activity: LibraryFolderPickerActivity,
    private val path: String,
) {
    suspend operator fun invoke() {
        var currentFolder = MediaLibraryDatabase.getInstance(activity).channelStore().findFolder(path)
        // A missing record ends the screen before any views or callbacks are attached.
        if (currentFolder == null) {
            Toast.makeText(activity, 2131886849, Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }
        activity.currentFolder = currentFolder
        activity.adapter = FolderRowAdapter({ activity.openFolder(it) }, { activity.toggleFolder(it) })
        DisplayUtils.applyInsets(activity.binding.root, 2131296389) { activity.finish() }
        activity.binding.btnBack.setOnClickListener { activity.navigateUp() }
        activity.binding.btnConfirm.setOnClickListener { activity.confirmSelection() }
        activity.binding.btnNewFolder.setOnClickListener { activity.createFolder() }
        activity.binding.rvFolders.setLayoutManager(LinearLayoutManager(activity))
        activity.binding.rvFolders.setAdapter(activity.adapter)
        (activity.binding.rvFolders.getItemAnimator() as? DefaultItemAnimator)?.setSupportsChangeAnimations(false)
        activity.attachFolderPicker()
        activity.getOnBackPressedDispatcher().addCallback(activity, SessionPredicate(activity))
        activity.loadCurrentFolder()
        if (currentFolder.storage == "external_storage") {
            // Launched rather than awaited, so invoke returns at once, and the refresh is
            // cancelled along with the activity's lifecycle.
            activity.lifecycleScope.launch {
                activity.refreshExternalFolder(currentFolder)
            }
        }
    }
}
