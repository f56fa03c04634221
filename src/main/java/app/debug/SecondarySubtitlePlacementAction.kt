/*
 * Applies a secondary subtitle placement picked by index, passing a style copy with only
 * secondaryPlacement changed to applySubtitleStyle.
 */
package app.debug

import app.analytics.AppHelpers
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SecondarySubtitlePlacement

class SecondarySubtitlePlacementAction(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: PlayerSettingsRefresher,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Entries follow declaration order; an index outside them throws.
        val placement = SecondarySubtitlePlacement.entries[index]
        AppHelpers.applySubtitleStyle(activity, callback, style.copy(secondaryPlacement = placement))
    }
}
