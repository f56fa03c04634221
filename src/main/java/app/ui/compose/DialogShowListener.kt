/*
 * Prepares the Plex resource dialog when it is shown. The save button's enabled state comes from
 * the selection at that moment. Its click reads the selection again, disables both buttons and
 * cancelling, shows the progress view, and runs SaveMediaSourceLambda in the activity's lifecycle
 * scope.
 */
package app.ui.compose

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogBinding
import app.ui.listeners.tintDialogButtons
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Sets up the Plex resource dialog once shown: the save button starts disabled and, when pressed,
 * locks the dialog and saves the selected resources without dismissing it.
 */
class DialogShowListener(
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val activity: MediaSourceManageActivity,
    private val adapter: ResourceAdapter,
    private val binding: DialogBinding,
    private val sourceType: String,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // dialogRef must already hold the dialog by the time it is shown.
        val dialog = dialogRef.element
        dialog.tintDialogButtons(activity)
        val saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        saveButton.isEnabled = adapter.getSelectedResources().isNotEmpty()
        // Setting this listener after show replaces the dialog's own dismissing handler for the
        // button.
        saveButton.setOnClickListener {
            val selected = adapter.getSelectedResources()
            // The enabled state is set only once at show, so an empty selection is checked again
            // here.
            if (selected.isEmpty()) return@setOnClickListener
            saveButton.isEnabled = false
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
            dialog.setCancelable(false)
            binding.progress.visibility = View.VISIBLE
            activity.lifecycleScope.launch {
                // The save gets a copy of the selection taken at the press.
                SaveMediaSourceLambda(
                    activity, sourceType, ArrayList(selected), dialogRef, adapter, binding, saveButton,
                ).run()
            }
        }
    }
}
