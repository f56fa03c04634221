/*
 * Dialog listener: the chosen index selects an entry of SubtitleSettingPolicy.sizes, which
 * replaces secondarySize in a copy of the captured style. The copy is saved, and then callback
 * runs.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

internal class SubtitleOutlineSizeListener(
    private val settingsActivity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val updated =
            style.copy(secondarySize = SubtitleSettingPolicy.sizes[index])
        saveStyleAndNotify(settingsActivity, callback, updated)
    }
}
