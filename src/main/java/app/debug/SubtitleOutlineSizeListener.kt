/*
 * Applies a picked entry from SubtitleSettingPolicy.sizes, converted to Int, as the style's
 * secondarySize.
 */
package app.debug

import app.analytics.AppHelpers
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

class SubtitleOutlineSizeListener(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: PlayerSettingsRefresher,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val outlineSize = SubtitleSettingPolicy.sizes[index].toInt()
        // Only secondarySize changes in the copy; every other style field carries over.
        AppHelpers.applySubtitleStyle(activity, callback, style.copy(secondarySize = outlineSize))
    }
}
