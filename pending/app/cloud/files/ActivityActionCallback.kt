/*
 * Runs one of two UI actions, picked by an integer kind, when invoked as a no-argument lambda.
 * Kind 0 launches the media source management screen, and every other kind calls the player
 * overlay's play/pause listener.
 */
package app.cloud.files

import android.content.Intent
import android.view.KeyEvent
import com.melrelio.app.ui.home.cloud.TVCloudStorageFileActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.ui.player.PlayerOverlayView

private class ActivityActionCallback(
    private val target: KeyEvent.Callback,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 opens source management from the TV file screen; any other kind forwards play/pause.
        when (kind) {
            0 -> {
                (target as TVCloudStorageFileActivity).run {
                    startActivity(
                        Intent(this, MediaSourceManageActivity::class.java),
                    )
                }
            }

            else -> {
                (target as PlayerOverlayView).onPlayPauseClickListener?.invoke()
            }
        }
    }
}
