/*
 * Applies a copy of the captured subtitle style with secondaryPlacement set from a list index
 * chosen by the user.
 */
package app.settings.actions

import app.support.SupportUtils
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SecondarySubtitlePlacement

internal class SecondaryPlacementSelector(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: RefreshCallback
): Function1<Int, Unit> {
    override fun invoke(index: Int) {
        SupportUtils.applySubtitleStyle(
            activity,
            callback,
            style.copy(secondaryPlacement = SecondarySubtitlePlacement.entries[index])
        )
    }
}
