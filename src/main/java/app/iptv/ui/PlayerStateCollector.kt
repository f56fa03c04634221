/*
 * Feeds the player from the repository's source and channel flows, suspending until cancelled.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.flow.combine

// Combines sources and channels and passes them to the player.
internal suspend fun playerStateCollector(playerActivity: IptvPlayerActivity) {
    // Emits once every flow has a value, then again on any change.
    combine(
            playerActivity.epgRepository.iptvFlow,
            playerActivity.epgRepository.channelsFlow,
            ::Pair
        )
            .collect { (sources, channels) -> playerActivity.setChannels(sources, channels) }
}
