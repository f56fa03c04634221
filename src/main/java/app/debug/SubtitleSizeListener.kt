/*
 * Applies a picked entry from SubtitleSettingPolicy.sizes as the primary subtitle size, handing a
 * style copy with only size changed to applySubtitleStyle.
 */
package app.debug

import app.analytics.AppHelpers
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

class SubtitleSizeListener(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: PlayerSettingsRefresher,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index must lie within sizes, or this throws.
        val size = SubtitleSettingPolicy.sizes[index].toInt()
        AppHelpers.applySubtitleStyle(activity, callback, style.copy(size = size))
    }
}
