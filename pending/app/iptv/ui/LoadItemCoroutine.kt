package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * Only the channel id is used, passed to the view model's saveChannel.
 */
suspend fun loadItem(activity: IptvPlayerActivity, channel: IptvChannel) {
    val viewModel = activity.viewModel
    viewModel.saveChannel(channel.id)
}
