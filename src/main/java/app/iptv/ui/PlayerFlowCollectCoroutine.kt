package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.flow.combine

/** Combines the repository's source and channel flows and feeds them to the player. */
suspend fun collectPlayerFlow(activity: IptvPlayerActivity) {
    // combine waits until every source has emitted once, then emits on each change from any of
    // them.
    val flow = combine(
        activity.epgRepository.iptvFlow,
        activity.epgRepository.channelsFlow,
        ::Pair
    )
    // Suspends until the flow completes or the coroutine is cancelled.
    flow.collect { (sources, channels) -> activity.setChannels(sources, channels) }
}
