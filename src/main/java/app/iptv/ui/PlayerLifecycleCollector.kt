/*
 * Runs the player launch block each time the activity reaches STARTED and cancels its coroutines
 * when it drops below STARTED. Suspends until the activity is destroyed.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.iptv.IptvPlayerActivity

suspend fun PlayerLifecycleCollector(activity: IptvPlayerActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PlayerLaunchBlock(activity)
    }
}
