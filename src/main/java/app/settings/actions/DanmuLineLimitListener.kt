/*
 * Saves the danmu line limit picked from a dialog, then closes the dialog and redraws the
 * settings.
 */
package app.settings.actions

import android.content.DialogInterface
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs

class DanmuLineLimitListener(
    private val activity: DanmuSettingsActivity,
    private val limits: List<Int>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // A negative entry is stored as 0. For example, -1 becomes 0.
        val limit = limits[i].coerceAtLeast(0)
        DanmuPrefs.getPrefs(activity)
            .edit()
            .putInt("setting_danmu_line_limit", limit)
            .apply()
        di.dismiss()
        // Rendering after the write makes the list show the new limit.
        activity.renderSettings()
    }
}
