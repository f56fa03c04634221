/*
 * Handles player callbacks chosen by kind. Besides kind 0, every kind treats the target as a
 * PlayerActivity and toggles play or pause on a double tap through the view model, and finally
 * reports the user interaction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.actions

import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import app.util.PlayerSettings
import com.melrelio.app.ui.player.PlayerActivity

public class PlayerGestureAction(public val kind: Int, public val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The request's lazy input connection, by its compiled name.
        0 -> LegacyTextInputMethodRequest::class.java.getDeclaredMethod("baseInputConnection_delegate\$lambda\$2", LegacyTextInputMethodRequest::class.java)
            .apply { isAccessible = true }.invoke(null, target as LegacyTextInputMethodRequest)
        else -> {
            val activity = target as PlayerActivity
            // The preference defaults to true. If it is turned off, the tap does nothing, and no
            // interaction is reported either.
            if (PlayerSettings.getPreferences(activity).getBoolean("mobile_double_tap_center_play", true)) {
                val viewModel = activity.viewModel
                val controller = viewModel.playback
                // Double tap toggles: pause while playback is intended, otherwise play
                if (controller != null && controller.playIntent) {
                    viewModel.analytics.trackAction("play_pause", "pause", "gesture")
                    // The controller pauses only while it has not been released.
                    viewModel.pause("gesture")
                } else {
                    // A missing controller also lands here, so a double tap with no controller
                    // still asks for playback.
                    viewModel.play("gesture")
                }
                activity.viewModel.lastInteractionAt = System.currentTimeMillis()
            }
            Unit
        }
    }
}
