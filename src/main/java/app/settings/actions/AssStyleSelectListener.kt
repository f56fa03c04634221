/*
 * Turns a chosen list index into an ASS subtitle style. It copies the current style with only
 * assStyle replaced, then applies it through SupportUtils with the refresh callback.
 */
package app.settings.actions

import app.support.SupportUtils
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.AssSubtitleStyle
import com.melrelio.app.ui.player.PlayerSubtitleStyle

internal class AssStyleSelectListener(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val onChanged: RefreshCallback
) : Function1<Int, Unit> {
    override fun invoke(
        which: Int
    ): Unit {
        val updated: PlayerSubtitleStyle = style.copy(
            assStyle = AssSubtitleStyle.entries.get(which)
        )
        SupportUtils.applySubtitleStyle(activity, onChanged, updated)
    }
}
