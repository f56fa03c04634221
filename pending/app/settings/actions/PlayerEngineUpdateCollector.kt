/*
 * Passes each plugin update state for the application context to a collector tied to the updates
 * screen, suspending while collection runs.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

class PlayerEngineUpdateCollector(val activity: PlayerEngineUpdatesActivity) {
    suspend fun collect() {
        PlayerPlugins.updateState(activity.applicationContext).collect(PlayerEngineStateCollector(activity))
    }
}
