/*
 * Called with the number of selected sources, it updates the count label and enables the confirm
 * button only for a nonzero count, so 0 of 5 disables the button and 2 of 5 enables it.
 */
package app.ui.compose

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.ui.binding.DialogBinding
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

class DialogItemClickHandler(
    private val binding: DialogBinding,
    private val activity: MediaSourceManageActivity,
    private val sources: List<*>,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        binding.countLabel.text = activity.getString(R.string.plex_resource_selected_count, which, sources.size)
        val dialog = dialogRef.element
        // The dialog must be assigned to the ref before the first call, or this throws.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog")
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = which > 0
    }
}
