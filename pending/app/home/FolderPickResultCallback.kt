/*
 * Applies the folder picker's result to a LibrarySectionCreateActivity: on RESULT_OK with a
 * "result_selected_folders" list, it replaces selectedFolders and refreshes the selection. A
 * cancelled result or a missing extra leaves the current selection untouched.
 */
package app.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import app.util.FolderEntry
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class FolderPickResultCallback(private val activity: LibrarySectionCreateActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val items = data?.let { IntentCompat.getParcelableArrayListExtra(it, "result_selected_folders", FolderEntry::class.java) }
            if (items != null) {
                val target = activity.selectedFolders
                // Cleared first so the pick replaces the selection rather than merging with it.
                target.clear()
                target.addAll(items)
                activity.refreshSelection()
            }
        }
    }
}
