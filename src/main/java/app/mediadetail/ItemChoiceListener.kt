package app.mediadetail

import android.content.DialogInterface
import com.melrelio.app.ui.detail.MediaDetailActivity

/** Choice listener of the episode picker: selects the tapped episode and closes the dialog. */
internal class ItemChoiceListener(private val activity: MediaDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.episodes.value?.getOrNull(which)?.let { activity.viewModel.selectEpisode(it.id) }
        dialog.dismiss()
    }
}
