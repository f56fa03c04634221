/*
 * Selection callback that saves the captured subtitle style with its ASS style replaced by the
 * chosen entry, then notifies through the refresh reference.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.AssSubtitleStyle
import com.melrelio.app.ui.player.PlayerSubtitleStyle

internal class SubtitleStyleSelectorFunction(
    private val style: PlayerSubtitleStyle,
    private val activity: PlayerSettingsActivity,
    private val callback: PlayerSettingsRefreshRef
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        saveStyleAndNotify(
            activity,
            callback,
            style.copy(assStyle = AssSubtitleStyle.entries[p1 as Int])
        )
        return Unit
    }
}
