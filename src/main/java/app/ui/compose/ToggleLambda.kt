/*
 * Runs one of two toggles chosen by kind: 0 flips an episode-list layout state held in target, any
 * other value flips the hardware-decode setting of a PlayerSettingsActivity's view model. target
 * is cast without checks, so it must match kind or a ClassCastException is thrown.
 */
package app.ui.compose

import android.app.Application
import androidx.compose.runtime.MutableState
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

class ToggleLambda(
    private val kind: Int,
    private val target: Any
) : () -> Unit {

    operator override fun invoke() {
        when (kind) {
            0 -> {
                // Switches the episode list between card and compact layout.
                @Suppress("UNCHECKED_CAST")
                val mode = target as MutableState<EpisodeListMode>
                val current = mode.value
                // Any value other than CARD, not just COMPACT, turns into CARD.
                mode.value = if (current === EpisodeListMode.CARD) EpisodeListMode.COMPACT else EpisodeListMode.CARD
            }
            else -> {
                // Flips hardware decoding, stores the new value and publishes it.
                val viewModel = (target as PlayerSettingsActivity).viewModel
                val enabledState = viewModel.hardwareDecodeEnabled
                // An unset value counts as enabled, so the first toggle from null stores false.
                val enabled = !(enabledState.value ?: true)
                val application = viewModel.getApplication<Application>()
                // The preference is written before the state changes, so observers reacting to the
                // new value find it already saved.
                PlayerSettings.getPreferences(application).edit().putBoolean("hardware_decode_enabled", enabled).apply()
                enabledState.value = enabled
            }
        }
    }
}
