package app.ui.compose

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsEvents
import app.ui.binding.DialogBinding
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Ref

/**
 * Saves the Plex source from the add-device dialog. On success the dialog closes;
 * on failure the dialog and its controls are re-enabled and the error is shown.
 */
internal class SaveMediaSourceLambda(private val activity: MediaSourceManageActivity, private val sourceType: String, private val items: ArrayList<Any>, private val dialogRef: Ref.ObjectRef<AlertDialog>, private val adapter: ResourceAdapter, private val holder: DialogBinding, private val saveButton: Button) {
    suspend fun run() {
        // The refresh and the log call sit inside runCatching too, so if either throws, the
        // failure branch runs even though createOrUpdatePlexSource has already returned.
        val result = runCatching {
            val (sourceId, alreadyExisted) = MediaSourceManageActivity.createOrUpdatePlexSource(activity, sourceType, items)
            activity.mediaSourceService.refreshSource(sourceId)
            AnalyticsEvents.trackSourceAdded("plex", null, alreadyExisted)
            Pair(sourceId, alreadyExisted)
        }
        result.onSuccess { (_, alreadyExisted) ->
            dialogRef.element!!.dismiss()
            Toast.makeText(activity, if (alreadyExisted) R.string.source_duplicate_library else R.string.msg_source_added, Toast.LENGTH_SHORT).show()
        }
        result.onFailure { error ->
            AnalyticsEvents.trackSourceAddResult("plex", "save", error)
            // Lets the user close the dialog again once saving has failed.
            dialogRef.element!!.setCancelable(true)
            // The list is re-enabled and redrawn only if it was disabled, so a list that is
            // already enabled is not redrawn.
            if (!adapter.getEnabled()) {
                adapter.setEnabled(true)
                adapter.notifyItemRangeChanged(adapter.getResources().size)
            }
            holder.progress.visibility = View.GONE
            dialogRef.element!!.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = true
            // Save is re-enabled only while at least one resource is selected, so an empty
            // selection cannot be submitted again.
            saveButton.isEnabled = adapter.getSelectedResources().isNotEmpty()
            // A null error message becomes an empty string in the shown text.
            Toast.makeText(activity, activity.getString(R.string.msg_source_save_error, error.message ?: ""), Toast.LENGTH_LONG).show()
        }
    }
}
