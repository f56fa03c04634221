/*
 * When the import dialog appears, tints its buttons, disables the positive button and sets its
 * click handler to a ConfirmClickListener, so a click runs the import instead of closing the
 * dialog.
 */
package app.mediasource.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.databinding.ProgressBinding
import app.ui.listeners.tintDialogButtons
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Ref

class DialogShowListener(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val activity: MediaSourceManageActivity,
    private val viewModel: SourceListAdapter,
    private val binding: ProgressBinding,
    private val serverName: String
) : DialogInterface.OnShowListener {
    /**
     * dialogRef must already hold the dialog, and getButton only returns buttons once the dialog
     * is shown.
     */
    override fun onShow(p1: DialogInterface?) {
        val d = dialogRef.element!!
        d.tintDialogButtons(activity)
        val eb = d.getButton(AlertDialog.BUTTON_POSITIVE)
        eb.isEnabled = false
        eb.setOnClickListener(
            ConfirmClickListener(viewModel, eb, dialogRef, binding, activity, serverName)
        )
    }
}
