/*
 * Completes folder selection in the picker. For an external-storage source, each selection of the
 * current source whose key is not yet in selectedIds is applied through ChangeFolderLambda on the
 * IO dispatcher. Any failure shows a toast and returns without setting a result. Otherwise, the
 * activity returns RESULT_OK with all its selections and finishes.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.media2.ChangeFolderLambda
import app.media2.StorageAccess
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.CancellationException

internal class SelectFoldersLambda(
    private val activity: LibraryFolderPickerActivity,
) {
    suspend fun invoke() {
        if (activity.playerSource.storageType == "external_storage") {
            val storageAccess = StorageAccess.getInstance(activity)
            try {
                // Selections for other sources, and those whose key is already selected, are not
                // changed.
                activity.selections
                    .filter { selection -> selection.id == activity.playerSource.sourceId && selection.key() !in activity.selectedIds }
                    .forEach { selection ->
                        val sourceId = activity.playerSource.sourceId
                        // Changes run one after another, so an exception stops the remaining
                        // selections from being processed.
                        withContext(Dispatchers.IO) {
                            ChangeFolderLambda(
                                storageAccess = storageAccess,
                                sourceId = sourceId,
                                treeUri = selection.path,
                            ).invoke()
                        }
                    }
            } catch (error: Exception) {
                // Cancellation propagates. Other errors show their own message, or the generic
                // scan error when the message is null.
                if (error is CancellationException) throw error
                Toast.makeText(
                    activity,
                    error.message ?: activity.getString(R.string.scan_library_error),
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }
        }

        // The result carries every selection, not only the ones changed above.
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(
                "result_selected_folders",
                ArrayList(activity.selections),
            ),
        )
        activity.finish()
    }
}
