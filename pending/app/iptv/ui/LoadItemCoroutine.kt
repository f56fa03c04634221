package app.iptv.ui

import app.data.Channel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * Only the channel id is used, passed to the view model's saveChannel.
 */
suspend fun loadItem(activity: IptvPlayerActivity, channel: Channel) {
    val viewModel = activity.viewModel
    viewModel.saveChannel(channel.id)
}
