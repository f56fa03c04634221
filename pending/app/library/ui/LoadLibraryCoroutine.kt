/*
 * Fills the section screen from a stored section; with no section id nothing happens, and when
 * loading yields null it toasts a missing-section message and closes the activity.
 */
package app.library.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class LoadLibraryCoroutine(private val activity: LibrarySectionCreateActivity) {

    suspend fun run() {
        val service = activity.libraryScrapeService
        val folder = activity.sectionId ?: return
        val result = service.loadSection(folder)
        if (result == null) {
            Toast.makeText(activity, R.string.home_library_create_edit_missing, Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }
        // All state is set before both render calls so they draw the loaded values.
        activity.sectionType = result.section.type
        activity.binding.nameInput.setText(result.section.name)
        activity.selectedFolders.clear()
        activity.selectedFolders.addAll(result.folders)
        activity.renderSelectedFolders()
        activity.renderStep()
    }
}
