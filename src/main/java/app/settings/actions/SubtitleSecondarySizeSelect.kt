/*
 * Turns a chosen list index into the secondary subtitle size. The index is a position in
 * SubtitleSettingPolicy.sizes, the list the size dialog was built from; it copies the current
 * style with only secondarySize replaced, then applies it through SupportUtils with the refresh callback.
 */
package app.settings.actions

import app.support.SupportUtils
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

internal class SubtitleSecondarySizeSelect(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val onChanged: RefreshCallback
) : Function1<Int, Unit> {
    override fun invoke(
        which: Int
    ): Unit {
        val updated: PlayerSubtitleStyle = style.copy(
            secondarySize = SubtitleSettingPolicy.sizes.get(which)
        )
        SupportUtils.applySubtitleStyle(activity, onChanged, updated)
    }
}
