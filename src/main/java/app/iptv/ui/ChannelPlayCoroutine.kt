/*
 * Switches the player to a channel. It stops the current playback, writes the current time against
 * the channel id, and then builds a media file from the channel's id, name, url and parsed headers
 * and plays it.
 */
package app.iptv.ui

import androidx.room.util.performSuspending
import app.data.store.IptvChannel
import app.epg.IptvMediaFile
import app.data.store.MediaRepositoryProvider
import app.data.store.SetChannelWatchedAt
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ChannelPlayCoroutine(
    @JvmField
    val activity: IptvPlayerActivity,
    @JvmField
    val channel: IptvChannel,
) {

    public final suspend fun run() {
        // Stopping first means the old stream has ended before the watch-time write and the new
        // start.
        activity.viewModel.stopPlayback()
        val channelDao = activity.epgRepository.database.iptvChannelDao()
        // This single timestamp, in milliseconds since the epoch, is the one value written for the
        // channel.
        val now = System.currentTimeMillis()
        // Stamp the channel as watched (write, in a transaction) before playback starts.
        performSuspending(channelDao.database, false, true, SetChannelWatchedAt(this.channel.id, now))
        val name = this.channel.name
        // The channel's name serves both as the media file's name and as the title passed to
        // playFile.
        val media = IptvMediaFile(this.channel.id, name, this.channel.url, MediaRepositoryProvider.parseHeaders(this.channel))
        activity.viewModel.playFile(activity, media, name)
    }
}
