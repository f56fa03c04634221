/*
 * Collects the plugin update state for the activity's application context, passing each emission
 * to a PluginUpdatesCollector. It suspends until collection ends.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

internal class PluginUpdatesWatcher(private val activity: PlayerEngineUpdatesActivity) {
    suspend fun watch() {
        activity.run {
            PlayerPlugins.run {
                updateState(applicationContext).collect(PluginUpdatesCollector(activity))
            }
        }
    }
}
