/*
 * Starts a player plugin update check when the button is tapped.
 */
package app.settings.actions

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

class PlayerEngineUpdateClickListener(
    private val activity: PlayerEngineUpdatesActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        PlayerPlugins.checkUpdates(activity.applicationContext)
    }
}
