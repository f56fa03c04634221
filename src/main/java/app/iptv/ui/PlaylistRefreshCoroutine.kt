/*
 * Triggers one repository playlist refresh with its flag set to false.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity

// Refreshes the playlist.
internal suspend fun playlistRefreshCoroutine(playerActivity: IptvPlayerActivity) {
    playerActivity.epgRepository.refresh(false)
}
