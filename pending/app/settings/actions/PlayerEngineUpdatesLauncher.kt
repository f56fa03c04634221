/*
 * Collects plugin update states only while the updates screen is started, and restarts collection
 * each time the screen starts again.
 */
package app.settings.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity

class PlayerEngineUpdatesLauncher(val activity: PlayerEngineUpdatesActivity) {
    suspend fun start() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { PlayerEngineUpdateCollector(activity).collect() }
    }
}
