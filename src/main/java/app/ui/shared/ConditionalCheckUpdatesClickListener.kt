/*
 * Click handler that starts a plugin update check through PlayerPlugins with the application
 * context, but only while the shared PluginUpdateState says it is not busy; a click during a
 * running check does nothing.
 */
package app.ui.shared

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginUpdateState

internal class ConditionalCheckUpdatesClickListener(
    private val pluginState: PluginUpdateState,
    private val activity: PlayerEngineUpdatesActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!pluginState.isBusy) {
            PlayerPlugins.checkUpdates(activity.applicationContext)
        }
    }
}
