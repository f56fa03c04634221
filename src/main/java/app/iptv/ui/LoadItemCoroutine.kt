package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * Only the channel id is used: the repository stamps that channel as just watched.
 */
suspend fun loadItem(activity: IptvPlayerActivity, channel: IptvChannel) {
    activity.epgRepository.markUpdated(channel.id)
}
