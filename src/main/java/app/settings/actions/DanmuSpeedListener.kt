/*
 * Saves the danmu speed picked from a dialog, then closes the dialog and redraws the settings.
 */
package app.settings.actions

import android.content.DialogInterface
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs

class DanmuSpeedListener(
    private val activity: DanmuSettingsActivity,
    private val speeds: FloatArray
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The picked value is snapped to an allowed speed before it is stored.
        DanmuPrefs.getPrefs(activity)
            .edit()
            .putFloat("setting_danmu_speed", DanmuPrefs.nearestSpeed(speeds[i]))
            .apply()
        di.dismiss()
        activity.renderSettings()
    }
}
