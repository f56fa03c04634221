/*
 * Collects the update state from PlayerPlugins for the application context, handing each emitted
 * value to a PluginStateCollector bound to the activity.
 */
package app.debug

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

class PlayerEngineUpdatesCollector(private val activity: PlayerEngineUpdatesActivity) {
    suspend fun collect() {
        PlayerPlugins.updateState(activity.applicationContext).collect(
            PluginStateCollector(activity),
        )
    }
}
