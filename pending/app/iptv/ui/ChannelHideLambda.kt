package app.iptv.ui

import app.data.Channel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * The activity is used here only to reach its view model.
 */
suspend fun hideChannel(activity: IptvPlayerActivity, channel: Channel) {
    activity.viewModel.hideChannel(channel.id)
}
