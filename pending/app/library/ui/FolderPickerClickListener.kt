/*
 * Handles the confirm click of the folder picker, and does nothing while no folder is selected or
 * a save is still running. Otherwise it starts a coroutine in the activity's lifecycle scope. For
 * an external-storage source it first registers each newly picked folder of that source on the IO
 * dispatcher through RegisterRootLambda. It then returns the full selection to the caller as the
 * activity result and closes the picker, unless a registration failed.
 */
package app.library.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.storage.ExternalStorageManager
import app.storage.RegisterRootLambda
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderPickerClickListener(
    private val activity: LibraryFolderPickerActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.selectedFolders.isEmpty()) {
            return
        }
        val job = activity.saveJob
        // A second click while the stored job is still active is ignored, so the same folders are
        // not registered twice.
        if (job?.isActive == true) {
            return
        }
        activity.saveJob = activity.lifecycleScope.launch {
            if (activity.playerSource.type == "external_storage") {
                val manager = ExternalStorageManager.getInstance(activity)
                try {
                    // Only folders of this source that were not picked before are registered
                    activity.selectedFolders
                        .filter { item ->
                            item.sourceId == activity.playerSource.id && item.key() !in activity.existingFolderKeys
                        }
                        .forEach { item ->
                            withContext(
                                Dispatchers.IO,
                                RegisterRootLambda(manager, activity.playerSource.id, item.folderId)
                            )
                        }
                } catch (error: Exception) {
                    // Cancellation is rethrown so the coroutine still ends when the lifecycle
                    // scope is cancelled, rather than showing an error toast.
                    if (error is CancellationException) {
                        throw error
                    }
                    Toast.makeText(
                        activity,
                        error.message ?: activity.getString(R.string.ham_hub_error),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returning here skips setResult and finish, so the picker stays open and the
                    // user can try again.
                    return@launch
                }
            }
            activity.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putParcelableArrayListExtra(
                        "result_selected_folders",
                        ArrayList(activity.selectedFolders)
                    )
                }
            )
            activity.finish()
        }
    }
}
