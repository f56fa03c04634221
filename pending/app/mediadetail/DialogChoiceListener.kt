package app.mediadetail

import android.content.DialogInterface
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Forwards the chosen dialog item to the view model and closes the dialog.
 */
class DialogChoiceListener(
    private val activity: MediaDetailActivity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the chosen item's position; the view model gets it before the dialog closes.
        activity.viewModel.onDialogChoice(which)
        dialog.dismiss()
    }
}
