package app.mediadetail

import android.content.DialogInterface
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.media.model.ShapeData

/**
 * Clears the activity's dialog state, passes the item to the view model and posts a
 * [PlayerEngineHost] on the binding's coordinator view.
 */
class DetailDismissListener(val activity: MediaDetailActivity, val mediaItem: ShapeData) : DialogInterface.OnDismissListener {
    /**
     * The dialog fields are cleared first. Posting the host defers it to a later main-thread pass,
     * after this dismissal returns.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity.activeDialog = null
        activity.activeDialogItem = null
        activity.activeDialogAnchor = null
        activity.viewModel.update(mediaItem.snapshot())
        activity.binding.root.post(PlayerEngineHost(activity))
    }
}
