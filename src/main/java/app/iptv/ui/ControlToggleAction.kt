/*
 * Toggles playback from the control: a missing playback counts as not playing, so play is sent,
 * and the hide timer restarts either way.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ControlToggleAction(val activity: IptvPlayerActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        val playback = viewModel.playback
        if (playback != null && playback.state.isPlaying) {
            viewModel.pause("control")
        } else {
            viewModel.play("control")
        }
        activity.restartHideTimer()
    }
}
