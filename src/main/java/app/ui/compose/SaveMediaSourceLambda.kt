package app.ui.compose

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsEvents
import app.plex.PlexResource
import app.ui.binding.DialogBinding
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Saves the Plex source from the add-device dialog. On success the dialog closes;
 * on failure the dialog and its controls are re-enabled and the error is shown.
 */
internal class SaveMediaSourceLambda(private val activity: MediaSourceManageActivity, private val sourceType: String, private val items: ArrayList<PlexResource>, private val dialogRef: Ref.ObjectRef<AlertDialog>, private val adapter: ResourceAdapter, private val holder: DialogBinding, private val saveButton: Button) {
    suspend fun run() {
        // The refresh and the log call sit inside runCatching too, so if either throws, the
        // failure branch runs even though savePlexSource has already returned. sourceType is the
        // Plex token; the flag is true when a new source was inserted.
        val result = runCatching {
            val (source, created) = activity.savePlexSource(sourceType, items)
            activity.mediaSourceService.refreshSource(source)
            AnalyticsEvents.trackSourceAdded("plex", null, created)
            Pair(source, created)
        }
        result.onSuccess { (_, created) ->
            dialogRef.element!!.dismiss()
            Toast.makeText(activity, if (created) R.string.msg_source_added else R.string.source_duplicate_library, Toast.LENGTH_SHORT).show()
        }
        result.onFailure { error ->
            if (error is CancellationException) throw error
            AnalyticsEvents.trackSourceAddResult("plex", "save", error)
            // Lets the user close the dialog again once saving has failed.
            dialogRef.element!!.setCancelable(true)
            // The list is re-enabled and redrawn only if it was disabled, so a list that is
            // already enabled is not redrawn.
            if (!adapter.enabled) {
                adapter.enabled = true
                adapter.notifyItemRangeChanged(0, adapter.resources.size)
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
