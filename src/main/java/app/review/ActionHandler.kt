/*
 * Routes a single-argument callback by discriminator: 0 writes a Boolean into a MutableState, and
 * any other value opens the player activity for a channel.
 */
package app.review

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

internal class ActionHandler(
    private val discriminator: Int,
    private val receiver: Any
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Both branches cast without checks, so a wrong arg or receiver type throws
        // ClassCastException.
        when (discriminator) {
            0 -> {
                val value = arg as Boolean
                val target = receiver as MutableState<Boolean>
                target.value = value
            }
            else -> {
                val channel = arg as IptvChannel
                val context = receiver as IptvActivity
                // Only the channel's id is passed, under the "channel" extra.
                val intent = Intent(context, IptvPlayerActivity::class.java).putExtra("channel", channel.id)
                context.startActivity(intent)
            }
        }
    }
}
