/*
 * Feeds the player from three repository flows, suspending until cancelled.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.flow.combine

// Combines channels, groups and settings and passes them to the player.
internal suspend fun playerStateCollector(playerActivity: IptvPlayerActivity) {
    // Emits once every flow has a value, then again on any change.
    combine(
            playerActivity.repository.channels,
            playerActivity.repository.groups,
            playerActivity.repository.settings.flow,
            ::ItemCombiner
        )
            .collect(PlayerStateSink(playerActivity))
}
