/*
 * Handler for a line-limit choice: stores lineLimits[index], floored at 0, under the danmu
 * line-limit preference, then asks the activity to refresh the danmu overlay.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.player.danmu.DanmuPrefs
import kotlin.ranges.coerceAtLeast

internal class DanmuLineLimitListener(
    private val activity: PlayerActivity,
    private val lineLimits: List<Int>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        DanmuPrefs.getPrefs(activity).edit()
            .putInt(
                "setting_danmu_line_limit",
                lineLimits[index].coerceAtLeast(0)
            )
            .apply()
        activity.updateDanmuOverlay()
    }
}
