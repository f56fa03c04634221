/*
 * Hides the player controls with GONE, so they also give up layout space.
 */
package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class HideControlsAction2(val activity: IptvPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.controls.visibility = View.GONE
    }
}
