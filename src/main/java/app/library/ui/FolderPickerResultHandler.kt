/*
 * When the source chooser returns a source id, opens the folder picker for that source. It also
 * hands the picker the activity's current folder selection, so the picker starts from what is
 * already chosen.
 */
package app.library.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class FolderPickerResultHandler(
    private val activity: LibrarySectionCreateActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // A result with no data or no "result_source_id" extra ends here and opens nothing.
        val sourceId = result.data?.getStringExtra("result_source_id") ?: return
        val intent = Intent(activity, LibraryFolderPickerActivity::class.java).apply {
            putExtra("extra_source_id", sourceId)
            putParcelableArrayListExtra(
                "extra_selected_folders",
                ArrayList(activity.selectedFolders),
            )
        }
        activity.libraryPickerLauncher.launch(intent)
    }
}
