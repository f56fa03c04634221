/*
 * Looks up a PlayerSource by the given id and, when one exists, wires the folder picker screen:
 * adapter, click listeners, recycler view, back handling and buttons. If the lookup returns null,
 * a toast is shown and the activity finishes before any wiring. For external storage sources, it
 * also starts a coroutine that follows availability changes.
 */
package app.library.ui

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.widget.bindClickById
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.launch

class LoadFolderJob(
    private val activity: LibraryFolderPickerActivity,
    private val folderPath: String
) {

    suspend fun run() {
        // folderPath serves as the source id for the lookup.
        val result = MediaLibraryDatabase.getInstance(activity)
            .playerSourceDao()
            .getById(folderPath)

        val source = result
        if (source == null) {
            Toast.makeText(activity, 2131886735, Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }
        activity.source = source

        val onSelect = FolderPickerAdapter.ItemSelectedHandler { entry -> activity.downloadInit(entry) }
        val onToggle = FolderPickerAdapter.SelectAllToggleListener { selectAll -> activity.handleSelectAllButton(selectAll) }
        // The two callbacks route row selection to downloadInit and select-all toggling to
        // handleSelectAllButton.
        activity.adapter = FolderPickerAdapter(onSelect, onToggle)

        activity.binding.root.bindClickById(2131296383) {
            activity.toggleSelectAllMode()
        }

        activity.binding.selectButton.setOnClickListener(FolderPickerSelectClickListener(activity))
        activity.binding.openButton.setOnClickListener(FolderPickerClickListener(activity))
        activity.binding.confirmButton.setOnClickListener(FolderPickerConfirmClickListener(activity))

        activity.binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        activity.binding.recyclerView.adapter = activity.adapter

        // Change animations are turned off only when the default animator is in use; any other
        // animator is left as it is.
        val animator = activity.binding.recyclerView.itemAnimator as? DefaultItemAnimator
        if (animator != null) {
            animator.supportsChangeAnimations = false
        }

        activity.setupRecyclerView()
        activity.onBackPressedDispatcher.addCallback(activity, FolderPickerBackCallback(activity))
        activity.setupButtons()

        if (source.type == "external_storage") {
            // This runs in the activity's lifecycleScope, so observation stops with that scope and
            // run returns without waiting for it.
            activity.lifecycleScope.launch {
                FolderStateObserver(activity, source).observe()
            }
        }
    }
}
