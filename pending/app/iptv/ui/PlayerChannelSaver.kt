/*
 * Starts a channel. It resets the player controller, records the channel with the current time
 * through the channel DAO's database, and then plays it. The play request carries the channel's
 * id, name, URL and mapped headers, and the name is also used as the title. Returns Unit once play
 * has been called.
 */
package app.iptv.ui

import androidx.room.util.performSuspending
import app.data.store.IptvChannel
import app.data.playlist.ChannelMapper
import app.data.playlist.PlaybackRequest2
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import app.data.playlist.ChannelEntity

suspend fun PlayerChannelSaver(activity: IptvPlayerActivity, channel: IptvChannel): Any? {
    activity.playerController().reset()
    val dao = activity.repository().db.channelDao()
    // Writable, inside a transaction
    performSuspending(dao.database, false, true, ChannelEntity(channel.id, System.currentTimeMillis()))
    activity.playerController().play(
        activity,
        PlaybackRequest2(
            channel.id,
            channel.name,
            channel.url,
            ChannelMapper.headers(channel)
        ),
        channel.name
    )
    return Unit
}
