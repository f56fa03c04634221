/*
 * Applies state to a screen chosen by kind. Kind 0 redraws the player settings screen, and other
 * kinds map a player UI state onto the IPTV player's loading indicator, play button, error panel
 * and controls. The error panel is rebuilt on every call that carries a message. A wasPlaying flag
 * kept on the player links consecutive calls, so the controls auto-hide is scheduled once per
 * start of playback.
 */
package app.settings.actions

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import callbacks.ActivityCallback
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PlayerState
import widgets.PlayerErrorAction
import widgets.ViewFactory

class IptvStateRenderer(val kind: Int, val activity: AppCompatActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The callback argument is ignored for this kind.
            0 -> { (activity as PlayerSettingsActivity).renderState() }
            else -> {
                val d = p1 as PlayerState
                val player = activity as IptvPlayerActivity
                player.loading.visibility = if (d.isLoading) View.VISIBLE else View.GONE
                val playing = d.isPlaying
                player.pause.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
                player.pause.contentDescription =
                    player.getString(if (playing) R.string.iptv_pause else R.string.iptv_play)
                val message = d.errorMessage
                if (!message.isNullOrBlank()) {
                    player.error.visibility = View.VISIBLE
                    // Clearing first stops repeated error states from stacking duplicate messages
                    // and buttons.
                    player.error.removeAllViews()
                    player.error.addView(ViewFactory.message(player, message, 15f, true, 4))
                    val retry = player.getString(R.string.iptv_retry)
                    player.error.addView(ViewFactory.button(player, retry, true, PlayerErrorAction(player), 4))
                    val back = player.getString(R.string.iptv_back)
                    player.error.addView(ViewFactory.button(player, back, true, ActivityCallback(1, player), 4))
                } else {
                    player.error.visibility = View.GONE
                }
                val loading = d.isLoading
                // For example, playing while still loading keeps the controls shown, and playing
                // once loaded schedules a hide only if the previous call was not in that state.
                if (playing && !loading) {
                    // Start the auto-hide only when playback has just started
                    if (!player.wasPlaying) {
                        player.restartHideTimer()
                    }
                } else {
                    // Pausing, stopping or buffering cancels any pending hide and shows the
                    // controls unless the panel is visible.
                    player.autoHide.cancel()
                    if (player.panel.visibility != View.VISIBLE) {
                        player.controls.visibility = View.VISIBLE
                    }
                }
                // Stored after the checks so that the next call compares against this state.
                player.wasPlaying = playing && !loading
            }
        }
    }
}
