/*
 * Removes a folder from the section-create activity's selection by key, then redraws the
 * selected-folder list.
 */
package app.library.ui

import app.aliyun.LibrarySectionDraftFolder
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class FolderSelectedCallback(
    private val activity: LibrarySectionCreateActivity,
) : (LibrarySectionDraftFolder) -> Unit {

    override fun invoke(folder: LibrarySectionDraftFolder) {
        // Every entry with a matching key is removed, so duplicates go too.
        activity.selectedFolders.removeAll { it.key() == folder.key() }
        activity.refreshSelectedFolders()
    }
}
