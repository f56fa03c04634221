/*
 * Logs a search selection and opens a channel hit, choosing the screen from the hit's program
 * times against the current clock; the channel id goes in the "channel" extra.
 */
package app.search

import android.content.Context
import android.content.Intent
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.epg.Hit as ChannelHit
import com.melrelio.app.ui.iptv.IptvGuideActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class OpenChannelAction(private val context: Context, private val item: ChannelHit) : () -> Unit {
    override fun invoke() {
        Analytics.track(AnalyticsEvent.SEARCH_SELECT, mapOf("screen_id" to "search"), emptyMap())
        val now = System.currentTimeMillis()
        val channel = item.channel
        val program = item.program
        if (program != null) {
            // An ended program opens nothing, a future one opens the guide; a current or missing
            // program reaches the player.
            if (program.end <= now) return
            if (program.start > now) {
                context.startActivity(Intent(context, IptvGuideActivity::class.java).putExtra("channel", channel.id))
                return
            }
        }
        context.startActivity(Intent(context, IptvPlayerActivity::class.java).putExtra("channel", channel.id))
    }
}
