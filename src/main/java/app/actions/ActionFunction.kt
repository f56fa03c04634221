/*
 * Packs three unrelated actions into one no-argument function object. Kind 0 redraws a ripple
 * node. Kind 1 flips and saves the hardware decode setting. Any other kind opens the guide section
 * of an IPTV player. The target is cast to the type its kind expects, so a mismatched pair throws
 * ClassCastException when invoked.
 */
package app.actions

import android.app.Application
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/** Runs one of three actions on [target], selected by [kind]. */
class ActionFunction(
    val kind: Int,
    val target: Any,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> (target as DrawModifierNode).invalidateDraw()
        1 -> {
            val activity = target as PlayerSettingsActivity
            val viewModel = activity.viewModel
            val hardwareDecodeSource = viewModel.hardwareDecodeEnabled
            var currentValue = hardwareDecodeSource.value
            // An unset value counts as enabled, so the first toggle turns it off.
            val newValue = !(currentValue ?: true)
            val application = viewModel.getApplication<Application>()
            // The preference is written before the source is updated, so observers only see a
            // value that is already queued for saving; apply() writes to disk in the background.
            PlayerSettings.getPreferences(application).edit().putBoolean("hardware_decode_enabled", newValue).apply()
            hardwareDecodeSource.value = newValue
            Unit
        }
        else -> {
            val activity = target as IptvPlayerActivity
            activity.showPanel("guide")
            Unit
        }
    }
}
