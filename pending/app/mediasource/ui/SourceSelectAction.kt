package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class SourceSelectAction(
    private val activity: MediaSourceManageActivity,
    private val item: MediaServerCardState,
) : () -> Unit {
    override fun invoke() {
        val status = item.status
        // Cards without a status do nothing when selected.
        if (status != null) {
            activity.statusStore.refresh(status, true)
        }
    }
}
