/*
 * Handles player callbacks chosen by kind. Besides kind 0, every kind treats the target as a
 * PlayerActivity and toggles play or pause on a double tap. It first updates and publishes the
 * view model's own state, then pushes the pause into the controller if one is live, and finally
 * reports the user interaction.
 */
package app.ui.actions

import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import app.ui.updates.UiUpdate
import app.util.DragCancelListener
import com.melrelio.app.ui.player.PlayerActivity

public class PlayerGestureAction(public val kind: Int, public val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> LegacyTextInputMethodRequest.a(target as LegacyTextInputMethodRequest)
        else -> {
            val activity = target as PlayerActivity
            // The preference defaults to true. If it is turned off, the tap does nothing, and no
            // interaction is reported either.
            if (DragCancelListener.preferences(activity).getBoolean("mobile_double_tap_center_play", true)) {
                val viewModel = activity.viewModel
                val controller = viewModel.playerController
                // Double tap toggles: pause while playback is intended, otherwise play
                if (controller != null && controller.playIntent) {
                    viewModel.session.track("play_pause", "pause", "gesture")
                    viewModel.playerState = viewModel.playerState.copy(playWhenReady = false)
                    viewModel.publishState()
                    // The controller is read again here, so the pause reaches only a controller
                    // that still exists and has not been released.
                    val current = viewModel.playerController
                    if (current != null && !current.released) {
                        current.logger.log("play_intent", "play=false loaded=" + current.loaded)
                        current.playIntent = false
                        current.listener?.onPlayIntentChanged(false)
                        current.syncPlayback()
                        current.updateState(current.state.copy(playWhenReady = false))
                    }
                    viewModel.applyUiUpdate(UiUpdate(1))
                    viewModel.onPlaybackToggled()
                } else {
                    // A missing controller also lands here, so a double tap with no controller
                    // still asks for playback.
                    viewModel.play("gesture")
                }
                activity.viewModel.onUserInteraction()
            }
            Unit
        }
    }
}
