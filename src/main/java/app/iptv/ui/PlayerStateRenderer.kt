/*
 * Draws each player state onto the IPTV player screen: loading spinner, play/pause icon and label,
 * and an error area. An error message rebuilds that area with the text, a retry button and a back
 * button. Playing without loading restarts auto-hide once per change into that state; otherwise
 * auto-hide is cancelled and controls show unless the panel does.
 */
package app.iptv.ui

import android.view.View
import app.media2.UiFactory
import app.ui.shared.GeneralSettingsAction
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PlayerState

class PlayerStateRenderer(
    private val player: IptvPlayerActivity,
) : (PlayerState) -> Unit {
    override fun invoke(state: PlayerState) {
        val loading = state.isLoading
        val playing = state.isPlaying
        player.loading.visibility = if (loading) View.VISIBLE else View.GONE
        player.pause.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        player.pause.contentDescription = player.getString(if (playing) R.string.iptv_pause else R.string.iptv_play)
        val error = state.errorMessage
        if (error.isNullOrBlank()) {
            player.error.visibility = View.GONE
        } else {
            player.error.visibility = View.VISIBLE
            // Clearing first keeps repeated error states from stacking duplicate views.
            player.error.removeAllViews()
            player.error.addView(UiFactory.createTextViewWithDefaults(player, error, 15f, true, 4))
            player.error.addView(UiFactory.createDefaultButton(player, player.getString(R.string.browse_retry), true, GeneralSettingsAction(1, player)))
            player.error.addView(UiFactory.createDefaultButton(player, player.getString(R.string.iptv_back), true, FinishActivityAction(player)))
            // Child 1 is the retry button, added right after the text, so focus lands on retry.
            player.error.getChildAt(1)?.requestFocus()
        }
        if (playing && !loading) {
            // The timer restarts only on the change into playing; wasPlaying holds the
            // previous playing state.
            if (!player.wasPlaying) player.restartHideTimer()
        } else {
            player.autoHide.cancel()
            if (player.panel.visibility != View.VISIBLE) player.controls.visibility = View.VISIBLE
        }
        player.wasPlaying = playing && !loading
    }
}
