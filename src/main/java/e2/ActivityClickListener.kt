/*
 * Handles taps for two screens, chosen by mode. With mode 0 a tap closes the Baidu login screen.
 * Otherwise, on the IPTV player, an open panel is hidden first. If it is not open, the tap toggles
 * the playback controls.
 */
package e2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

public final class ActivityClickListener(
    val activity: AppCompatActivity,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            mode == 0 -> {
                (activity as BaiduPanLoginActivity).finish()
            }
            else -> {
                val activity = activity as IptvPlayerActivity
                if (activity.panel.visibility == View.VISIBLE) {
                    activity.hidePanel()
                } else {
                    activity.setControlsVisible(activity.controls.visibility != View.VISIBLE)
                }
            }
        }
    }
}
