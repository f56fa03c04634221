/*
 * Click handler that starts a plugin update check with the application context on every tap, with
 * no idle check.
 */
package app.debug

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

class CheckUpdatesClickListener(
    private val activity: PlayerEngineUpdatesActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PlayerPlugins.checkUpdates(activity.applicationContext)
    }
}
