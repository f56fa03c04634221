package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * True only while playback runs without an error, the panel is hidden and the controls are showing.
 */
class IptvControlsVisibilityCheck(private val activity: IptvPlayerActivity) : () -> Boolean {
    operator override fun invoke(): Boolean {
        val state = activity.viewModel.playerStateView.value
        return when {
            // A null state, loading, pause or any non-blank error fails the check before any view
            // visibility is read.
            state == null || !state.isPlaying || state.isLoading || !state.errorMessage.isNullOrBlank() -> false
            activity.panel.visibility == View.VISIBLE -> false
            activity.controls.visibility != View.VISIBLE -> false
            else -> true
        }
    }
}
