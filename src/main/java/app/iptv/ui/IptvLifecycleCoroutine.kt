/*
 * While the activity is at least STARTED, four child coroutines run together. repeatOnLifecycle
 * cancels them when the activity falls below STARTED and relaunches them on the next start.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun IptvLifecycleCoroutine(activity: IptvActivity) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { IptvCombinedFlowLambda(activity)() }
            launch { IptvChannelsCollectLambda(activity)() }
            launch { RefreshIptvLambda(activity)() }
            launch {
                // Refresh once a minute while the activity is started
                while (true) {
                    // The delay comes first, so the first re-render happens a minute after start,
                    // not at once.
                    delay(60_000)
                    activity.renderChannels()
                }
            }
        }
    }
