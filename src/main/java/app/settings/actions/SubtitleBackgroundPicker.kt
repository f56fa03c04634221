/*
 * Turns a chosen list index into a subtitle background. It copies the current style with only the
 * background replaced, then applies the result through SupportUtils together with the refresh
 * callback.
 */
package app.settings.actions

import app.support.SupportUtils
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleBackground

internal class SubtitleBackgroundPicker(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val onChanged: RefreshCallback
) : Function1<Int, Unit> {
    override fun invoke(
        which: Int
    ): Unit {
        val updated: PlayerSubtitleStyle = style.copy(
            background = SubtitleBackground.entries.get(which)
        )
        SupportUtils.applySubtitleStyle(activity, onChanged, updated)
    }
}
