/*
 * Marks the given channel as updated, by id, in the player activity's EPG repository.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

internal suspend fun IptvPlayerActivity.playerChannelSuspend(channel: IptvChannel) {
    this.epgRepository.markUpdated(channel.id)
}
