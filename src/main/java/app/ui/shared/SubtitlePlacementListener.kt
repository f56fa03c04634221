/*
 * Dialog listener: the chosen index picks a SecondarySubtitlePlacement by declaration order, so
 * dialog rows must follow that order. It sets secondaryPlacement on a copy of the style, saves it
 * and runs callback.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SecondarySubtitlePlacement

internal class SubtitlePlacementListener(
    private val settingsActivity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val placement = SecondarySubtitlePlacement.entries[index]
        val updated = style.copy(secondaryPlacement = placement)
        saveStyleAndNotify(settingsActivity, callback, updated)
    }
}
