/*
 * Collects player plugin updates only while the activity is at least STARTED. It cancels
 * collection below that state and starts a fresh collector each time the activity returns, and
 * collect suspends until the activity is destroyed.
 */
package app.debug

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity

class PlayerEngineLifecycleCollector(private val activity: PlayerEngineUpdatesActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PlayerEngineUpdatesCollector(activity).collect()
        }
    }
}
