/*
 * Takes the folder picker's result and replaces the section-create activity's selection with the
 * folders it returns, then redraws the list. A cancelled result, missing data or a missing folder
 * list leaves the existing selection untouched.
 */
package app.library.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import app.aliyun.LibrarySectionDraftFolder
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class SelectedFoldersResultHandler(
    private val activity: LibrarySectionCreateActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val folders = IntentCompat.getParcelableArrayListExtra(
            data, "extra_selected_folders", LibrarySectionDraftFolder::class.java,
        ) ?: return
        // The picker's list replaces the old selection rather than merging with it, so folders
        // deselected in the picker are dropped.
        activity.selectedFolders.clear()
        activity.selectedFolders.addAll(folders)
        activity.refreshSelectedFolders()
    }
}
