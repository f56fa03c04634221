package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity

/*
 * Waits for the loader, if any, then runs the pending action once and clears it.
 */
class PendingActionRunner(
    private val activity: MediaDetailActivity,
) {
    suspend fun run() {
        activity.mediaLoader?.load()
        activity.pendingAction?.invoke()
        // Cleared only after a normal run; if loading or the action throws, it stays pending.
        activity.pendingAction = null
    }
}
