/*
 * Saves the danmu font size offset picked from a dialog, then closes the dialog and redraws the
 * settings.
 */
package app.settings.actions

import android.content.DialogInterface
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs

class DanmuSizeListener(
    private val activity: DanmuSettingsActivity,
    private val offsets: List<Int>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // An offset outside the allowed list is stored as 0.
        DanmuPrefs.getPrefs(activity)
            .edit()
            .putInt("setting_danmu_font_size_offset", DanmuPrefs.validateFontOffset(offsets[i]))
            .apply()
        di.dismiss()
        activity.renderSettings()
    }
}
