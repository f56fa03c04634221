package app.iptv.ui

import android.view.View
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
        player.pauseButton.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        player.pauseButton.contentDescription = player.getString(if (playing) R.string.iptv_pause else R.string.iptv_play)
        val error = state.errorMessage
        if (error.isNullOrBlank()) {
            player.errorView.visibility = View.GONE
        } else {
            player.errorView.visibility = View.VISIBLE
            // Cleared first so repeated error states don't stack messages and buttons.
            player.errorView.removeAllViews()
            player.errorView.addView(makeText(player, error, 15f, dark = true))
            player.errorView.addView(makeButton(player, player.getString(R.string.browse_retry), true, GeneralSettingsAction(1, player)))
            player.errorView.addView(makeButton(player, player.getString(R.string.iptv_back), true, PlayerBackAction(player)))
            // Child 1 is the retry button, which takes focus.
            player.errorView.getChildAt(1)?.requestFocus()
        }
        if (playing && !loading) {
            // The timer restarts only on the change into playing; hasPendingReload holds the
            // previous playing state.
            if (!player.hasPendingReload) player.restartHideTimer()
        } else {
            // When paused, loading or failed, auto-hide stops and the controls show unless the
            // panel is open.
            player.autoHide.cancel()
            if (player.panel.visibility != View.VISIBLE) player.controls.visibility = View.VISIBLE
        }
        player.hasPendingReload = playing && !loading
    }
}
