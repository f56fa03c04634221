package app.catalog2

import android.content.DialogInterface
import com.melrelio.app.ui.detail.MediaDetailActivity

/** Choice listener of the season picker: selects the tapped season and closes the dialog. */
class SeasonSelectedListener(private val activity: MediaDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.selectSeason(which)
        dialog.dismiss()
    }
}
