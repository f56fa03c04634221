/*
 * Forces a status-store refresh of a server card's folder, and does nothing for cards that have no
 * folder.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

private class ServerStatusHandler(
    private val activity: MediaSourceManageActivity
) : (MediaServerCardState) -> Unit {
    override fun invoke(server: MediaServerCardState) {
        if (server.folder != null) {
            activity.statusStore.refresh(server.folder!!, forceRefresh = true)
        }
    }
}
