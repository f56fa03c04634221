/*
 * Handles back in the IPTV player and is enabled from construction: a visible panel is hidden
 * first, otherwise the activity finishes.
 */
package app.iptv.ui

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class BackPressHandler(val activity: IptvPlayerActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.panel.visibility == View.VISIBLE) {
            activity.hidePanel()
        } else {
            activity.finish()
        }
    }
}
