/*
 * Asks the player activity's view model to hide the given channel by its id.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

suspend fun hideChannel(activity: IptvPlayerActivity, channel: IptvChannel) {
    activity.viewModel.hideChannel(channel.id)
}
