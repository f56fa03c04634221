/*
 * Applies a subtitle style whose ASS style is the enum entry at the chosen position; all other
 * fields keep their values.
 */
package app.debug

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.AssSubtitleStyle
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import app.analytics.AppHelpers

class SubtitleStyleChangeHandler(
    private val activity: PlayerSettingsActivity,
    private val style: PlayerSubtitleStyle,
    private val callback: () -> Unit
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The position must be a valid index into AssSubtitleStyle.entries, which follows
        // declaration order.
        val newStyle = style.copy(assStyle = AssSubtitleStyle.entries[position])
        AppHelpers.applySubtitleStyle(activity, callback, newStyle)
    }
}
