/*
 * Has the activity's repository fetch the given channel by id, then returns Unit.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

suspend fun ChannelFetcher(activity: IptvPlayerActivity, channel: IptvChannel): Any? {
    activity.epgRepository.markUpdated(channel.id)
    return Unit
}
