/*
 * Opens IptvPlayerActivity for a chosen channel, passing only its id under the "channel" extra.
 */
package app.iptv.ui

import android.content.Intent
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class OpenChannelAction(val activity: IptvActivity) : (IptvChannel) -> Unit {
    override fun invoke(channel: IptvChannel) {
        activity.startActivity(Intent(activity, IptvPlayerActivity::class.java).putExtra("channel", channel.id))
    }
}
