/*
 * Starts a channel. It resets the player controller, records the channel with the current time
 * through the channel DAO's database, and then plays it. The play request carries the channel's
 * id, name, URL and mapped headers, and the name is also used as the title. Returns Unit once play
 * has been called.
 */
package app.iptv.ui

import androidx.room.util.performSuspending
import app.data.store.IptvChannel
import app.data.store.MediaRepositoryProvider
import app.data.store.SetChannelWatchedAt
import app.epg.IptvMediaFile
import com.melrelio.app.ui.iptv.IptvPlayerActivity

suspend fun PlayerChannelSaver(activity: IptvPlayerActivity, channel: IptvChannel): Any? {
    activity.viewModel.stopPlayback()
    val dao = activity.epgRepository.database.iptvChannelDao()
    // Writable, inside a transaction
    performSuspending(dao.database, false, true, SetChannelWatchedAt(channel.id, System.currentTimeMillis()))
    activity.viewModel.playFile(
        activity,
        IptvMediaFile(
            channel.id,
            channel.name,
            channel.url,
            MediaRepositoryProvider.parseHeaders(channel)
        ),
        channel.name
    )
    return Unit
}
