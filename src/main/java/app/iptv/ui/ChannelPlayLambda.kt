/*
 * Starts a channel in the player activity. It stops current playback, records the watch time
 * through the channel DAO's database, then gives the view model a media file built from the
 * channel's id, name, URL and parsed headers.
 */
package app.iptv.ui

import androidx.room.util.performSuspending
import app.data.store.IptvChannel
import app.data.MarkChannelWatchedAction
import app.data.store.MediaRepositoryProvider
import app.epg.IptvMediaFile
import com.melrelio.app.ui.iptv.IptvPlayerActivity

suspend fun playChannel(activity: IptvPlayerActivity, channel: IptvChannel) {
    activity.viewModel.stopPlayback()
    // Record the watch time before starting playback.
    val dao = activity.epgRepository.database.iptvChannelDao()
    // The timestamp is wall-clock milliseconds since the epoch, taken at the moment of the call.
    performSuspending(dao.database, false, true, MarkChannelWatchedAction(channel.id, System.currentTimeMillis()))
    activity.viewModel.playFile(
        activity,
        IptvMediaFile(channel.id, channel.name, channel.url, MediaRepositoryProvider.parseHeaders(channel)),
        channel.name
    )
}
