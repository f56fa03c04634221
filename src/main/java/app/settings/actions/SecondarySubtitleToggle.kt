/*
 * When invoked, applies a copy of the captured subtitle style with secondaryEnabled flipped.
 * Because the style is a snapshot, repeated calls always produce the same flipped value.
 */
package app.settings.actions

import app.support.SupportUtils
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle

internal class SecondarySubtitleToggle(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: RefreshCallback
): () -> Unit {
    override fun invoke() {
        SupportUtils.applySubtitleStyle(
            activity,
            callback,
            style.copy(secondaryEnabled = !style.secondaryEnabled)
        )
    }
}
