package app.background

/**
 * kind picks the action; any value other than 0 or 1 updates the overlay display mode.
 */
class DeferredTaskRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // getId starts the background registration or refresh of the installation id.
            0 -> (target as com.google.firebase.installations.FirebaseInstallations).id
            // A null job is skipped instead of failing the cast.
            1 -> (target as kotlinx.coroutines.Job?)?.cancel()
            else -> (target as com.melrelio.app.ui.player.PlayerOverlayView).applyDisplayMode()
        }
    }
}
