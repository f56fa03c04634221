/*
 * When the bottom sheet dialog is shown, sizes its sheet against the activity's root view and
 * opens it collapsed.
 */
package app.mediadetail

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

class BottomSheetShowListener(
    private val sheetDialog: BottomSheetDialog,
    private val activity: MediaDetailActivity
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // If the dialog has no design_bottom_sheet view, the listener does nothing.
        val sheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        sheet?.let {
            val params = it.layoutParams
            // Limit the sheet to 90% of the screen's height
            val maxHeight = (activity.binding.root.height * 0.90f).toInt()
            params.height = maxHeight

            val behavior = BottomSheetBehavior.from(it)
            // The collapsed sheet rests at 65% of the screen's height
            val collapsedHeight = (activity.binding.root.height * 0.65f).toInt()
            behavior.peekHeight = collapsedHeight
            // Setting the state on every show makes the sheet open at its peek height, whatever
            // state it was left in.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
