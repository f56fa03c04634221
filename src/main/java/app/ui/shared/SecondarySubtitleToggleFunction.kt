/*
 * Callback that saves a copy of the subtitle style with secondaryEnabled flipped, then notifies
 * through the refresh reference.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle

internal class SecondarySubtitleToggleFunction(
    private val style: PlayerSubtitleStyle,
    private val activity: PlayerSettingsActivity,
    private val callback: PlayerSettingsRefreshRef
) : () -> Unit {
    override fun invoke() {
        // The flip is based on the style captured when this object was built, so calling the same
        // instance twice writes the same value both times.
        saveStyleAndNotify(
            activity,
            callback,
            style.copy(secondaryEnabled = !style.secondaryEnabled)
        )
    }
}
