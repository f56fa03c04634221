/*
 * Applies a copy of the captured style with secondary subtitles flipped. Every call starts from
 * the same captured style, so repeated calls apply the same value.
 */
package app.debug

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import app.analytics.AppHelpers

class SubtitleToggleAction(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val newStyle = style.copy(secondaryEnabled = !style.secondaryEnabled)
        AppHelpers.applySubtitleStyle(activity, callback, newStyle)
    }
}
