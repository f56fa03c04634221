package app.iptv.ui

import androidx.room.util.performSuspending
import app.data.store.IptvChannel
import app.data.MarkChannelWatchedAction
import app.data.ProgramMapper
import app.data.StreamItem
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * Stops the current stream first, records the watch time, and starts the new stream only after
 * that suspending write returns.
 */
suspend fun playChannel(activity: IptvPlayerActivity, channel: IptvChannel) {
    activity.playerController.stop()
    // Record the watch time before starting playback.
    val dao = activity.viewModel.database.channelDao()
    performSuspending(dao.db, false, true, MarkChannelWatchedAction(channel.id, System.currentTimeMillis()))
    activity.playerController.play(
        activity,
        StreamItem(channel.id, channel.name, channel.url, ProgramMapper.headers(channel)),
        channel.name
    )
}
