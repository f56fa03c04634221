/*
 * Starts a plugin update check when a plugin row is tapped.
 */
package app.settings.actions

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PlayerPlugin

class PluginUpdateClickListener(
    private val plugin: PlayerPlugin,
    private val activity: PlayerEngineUpdatesActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A plugin that is already up to date ignores the tap.
        if (!plugin.isUpToDate()) {
            PlayerPlugins.checkUpdates(activity.applicationContext)
        }
    }
}
