package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.flow.combine

/** Combines the player's channel flows and feeds them to [PlayerStateCollector]. */
suspend fun collectPlayerFlow(activity: IptvPlayerActivity) {
    // combine waits until every source has emitted once, then emits on each change from any of
    // them.
    val flow = combine(
        activity.epgRepository.channelsFlow,
        activity.epgRepository.epgFlow,
        activity.epgRepository.stateHolder.updates,
        ListPairCombiner
    )
    val collector = PlayerStateCollector(activity)
    // Suspends until the flow completes or the coroutine is cancelled.
    flow.collect(collector)
}
