/*
 * Acts as an index callback: it maps the chosen position to a SubtitleBackground entry, copies the
 * captured style with that background and applies it through AppHelpers with the refresher. An
 * index outside entries throws.
 */
package app.debug

import app.analytics.AppHelpers
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleBackground

class SubtitleBackgroundPicker(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: PlayerSettingsRefresher,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val background = SubtitleBackground.entries[index]
        val newStyle = style.copy(background = background)
        AppHelpers.applySubtitleStyle(activity, callback, newStyle)
    }
}
