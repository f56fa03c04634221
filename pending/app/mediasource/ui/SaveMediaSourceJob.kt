/*
 * Saves or updates a Plex media source through the manage activity, registers the result with the
 * activity's source service and records an analytics event, all inside one runCatching block. The
 * dialog UI is then updated from the outcome. Success closes the dialog with a created-or-updated
 * toast. Failure reopens the dialog for editing and shows the error.
 */
package app.mediasource.ui

import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsEvents
import app.databinding.ProgressBinding
import com.melrelio.app.R
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

class SaveMediaSourceJob(
    private val activity: MediaSourceManageActivity,
    private val sourceName: String,
    private val sources: ArrayList<SourceOption>,
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val adapter: SourceListAdapter,
    private val binding: ProgressBinding,
    private val saveButton: Button
) {
    suspend operator fun invoke() {
        val result = runCatching {
            val outcome = activity.saveOrUpdatePlexSource(sourceName, sources)
            activity.mediaSourceService.addSource(outcome.source)
            AnalyticsEvents.trackSourceAdded("plex", null, outcome.created)
            outcome
        }

        // runCatching also catches CancellationException, so the failure branch rethrows it to let
        // coroutine cancellation propagate instead of showing an error.
        result
            .onSuccess { outcome ->
                dialogRef.element.dismiss()
                val messageRes = if (outcome.created) R.string.media_source_save_success else R.string.media_source_update_success
                Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
            }
            .onFailure { e ->
                if (e is CancellationException) throw e
                AnalyticsEvents.trackSourceAddResult("plex", "save", e)
                dialogRef.element.setCancelable(true)
                // The error flag is set only on the first failure, so later failures don't refresh
                // the adapter's items again.
                if (!adapter.showingError) {
                    adapter.showingError = true
                    adapter.notifyItemRangeChanged(adapter.items.size)
                }
                binding.progressIndicator.visibility = View.GONE
                dialogRef.element.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = true
                // Save is re-enabled only when the adapter still holds at least one source.
                saveButton.isEnabled = adapter.currentSources().isNotEmpty()
                Toast.makeText(activity, activity.getString(R.string.media_source_save_error, e.message.orEmpty()), Toast.LENGTH_LONG).show()
            }
    }
}
