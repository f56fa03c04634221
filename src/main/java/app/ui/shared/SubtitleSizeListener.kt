/*
 * Dialog listener: the chosen index selects an entry of SubtitleSettingPolicy.sizes as the main
 * size in a copy of the captured style. The copy is saved before callback runs.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

internal class SubtitleSizeListener(
    private val settingsActivity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val updated =
            style.copy(size = SubtitleSettingPolicy.sizes[index])
        saveStyleAndNotify(settingsActivity, callback, updated)
    }
}
