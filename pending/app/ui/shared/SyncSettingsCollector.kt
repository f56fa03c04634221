/*
 * Runs a new SyncStateCollector each time the activity reaches RESUMED, and cancels it when the
 * activity drops below that state.
 */
package app.ui.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

// Runs SyncStateCollector each time the activity is resumed.
class SyncSettingsCollector(val activity: SyncSettingsActivity) {
    suspend fun collect() {
        // Suspends until the activity's lifecycle is destroyed, restarting the block on each
        // resume.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SyncStateCollector(activity).collect()
        }
    }
}
