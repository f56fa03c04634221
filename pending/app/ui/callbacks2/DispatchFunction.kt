/*
 * A single-argument callable that uses kind to pick how the argument reaches the target. Kind 0
 * hands a back event to OnBackPressedDispatcher.b, and kind 1 applies a playback speed chosen in
 * PlayerActivity. Any other kind passes an Offset to the function held in a MutableState. The
 * target and the argument are both cast unchecked, so a kind paired with the wrong target or
 * argument type throws ClassCastException.
 */
package app.ui.callbacks2

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.analytics.PlaybackSpeedPrefs
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.SpeedChanged

/**
 * Dispatches call to one of the target objects.
 */
class DispatchFunction(@JvmField val kind: Int, @JvmField val target: Any) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> OnBackPressedDispatcher.b(target as OnBackPressedDispatcher, p1 as BackEventCompat)
            // Kind 1 logs the speed as a double, so 1.5f is logged as 1.5. It then sets the speed
            // on the player, dispatches SpeedChanged, stores the speed and finally syncs playback
            // state.
            1 -> {
                val speed = p1 as Float
                val activity = target as PlayerActivity
                val viewModel = activity.viewModel
                viewModel.analytics.logEvent(
                    "speed",
                    params = mapOf("value_number" to speed.toDouble()),
                )
                // When there is no player this step is skipped, but the event, the stored
                // preference and the sync still happen.
                viewModel.player?.setSpeed(speed)
                viewModel.dispatch(SpeedChanged(speed))
                // Remember the chosen speed for later playback sessions
                PlaybackSpeedPrefs.preferences(activity).edit().putFloat("playback_speed", speed).apply()
                viewModel.syncPlaybackState()
                Unit
            }
            else -> {
                (target as MutableState<(Offset) -> Unit>).value(p1 as Offset)
                Unit
            }
        }
    }
}
