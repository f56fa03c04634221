package app.mediadetail

import android.content.DialogInterface
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.data.model.Episode

/**
 * Clears the activity's dialog state, selects the picked episode in the view model and posts the
 * start of its playback on the binding's root view.
 */
class DetailDismissListener(val activity: MediaDetailActivity, val mediaItem: Episode) : DialogInterface.OnDismissListener {
    /**
     * The dialog fields are cleared first. Posting the playback start defers it to a later main-thread pass,
     * after this dismissal returns.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity.activeDialog = null
        activity.activeDialogItem = null
        activity.activeDialogAnchor = null
        activity.viewModel.selectEpisode(mediaItem.id)
        activity.binding.root.post { activity.startPlayback() }
    }
}
