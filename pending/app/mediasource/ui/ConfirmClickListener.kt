/*
 * Handles the confirm click of the import dialog by locking the dialog and handing the selected
 * sources to syncTypedWithImport on the activity's lifecycleScope.
 */
package app.mediasource.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.databinding.ProgressBinding
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ConfirmClickListener(
    private val viewModel: SourceListAdapter,
    private val confirmButton: android.widget.Button,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val binding: ProgressBinding,
    private val activity: MediaSourceManageActivity,
    private val serverName: String
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val selected = viewModel.selectedItems
        // An empty selection does nothing, so both buttons stay enabled.
        if (selected.isEmpty()) return
        // Both buttons are disabled and, below, cancelling is turned off, so the dialog cannot be
        // confirmed again or closed while the import runs.
        confirmButton.isEnabled = false
        dialogRef.element!!.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        if (viewModel.changed) {
            viewModel.changed = false
            viewModel.notifyItemRangeChanged(viewModel.items.size)
        }
        binding.progressView.visibility = View.VISIBLE
        dialogRef.element!!.setCancelable(false)
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            syncTypedWithImport(
                activity, serverName, selected, dialogRef,
                viewModel, binding, confirmButton
            )
        }
    }
}
