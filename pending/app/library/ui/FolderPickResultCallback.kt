/*
 * Applies the folder picker's result to the section activity; a result that is not RESULT_OK, or
 * one with no folder list extra, returns early and leaves the selection as it was.
 */
package app.library.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import app.util.FolderEntry
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class FolderPickResultCallback(private val activity: LibrarySectionCreateActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val selected = IntentCompat.getParcelableArrayListExtra(
            data,
            "result_selected_folders",
            FolderEntry::class.java
        ) ?: return
        // Clearing first makes the returned list replace the selection rather than add to it.
        activity.selectedFolders.clear()
        activity.selectedFolders.addAll(selected)
        activity.renderSelectedFolders()
    }
}
