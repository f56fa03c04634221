/*
 * Launches the player state collector, playlist refresh and periodic panel refresher as three
 * concurrent coroutines in the receiving scope.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.PlayerLaunchBlock(activity: IptvPlayerActivity) {
    launch { playerStateCollector(activity) }
    launch { playlistRefreshCoroutine(activity) }
    launch { periodicPanelRefresher(activity) }
}
