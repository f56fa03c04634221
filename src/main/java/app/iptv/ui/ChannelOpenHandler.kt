/*
 * Function object that opens the player screen for a channel, passing the channel's id under the
 * "channel" extra key.
 */
package app.iptv.ui

import android.content.Intent
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

internal class ChannelOpenHandler(private val activity: IptvActivity) : (IptvChannel) -> Unit { override fun invoke(channel: IptvChannel) { activity.startActivity(Intent(activity, IptvPlayerActivity::class.java).putExtra("channel", channel.id)) } }
