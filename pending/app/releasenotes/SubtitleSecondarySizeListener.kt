/*
 * Maps a chosen index to an entry in SubtitleSettingPolicy.sizes and applies the captured style
 * with only secondaryTextSize replaced. An index outside sizes throws.
 */
package app.releasenotes

import app.analytics.applySubtitleStyle
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

internal class SubtitleSecondarySizeListener(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: SubtitleCallback,
) : Function1<Int, Unit> {
    override fun invoke(selectedIndex: Int) {
        val size = SubtitleSettingPolicy.sizes[selectedIndex]
        // All other fields keep the values from the style captured at construction, not from any
        // later change.
        val newStyle = style.copy(secondaryTextSize = size)
        applySubtitleStyle(activity, callback, newStyle)
    }
}
