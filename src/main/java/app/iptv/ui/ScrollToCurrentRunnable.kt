/*
 * Scrolls the player's channel list so the current channel sits near mid-list, using the first row
 * when it is not displayed.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.dpToPx
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ScrollToCurrentRunnable(
    private val player: IptvPlayerActivity,
    private val displayed: ArrayList<IptvChannel>,
) : Runnable {
    override fun run() {
        val idx = displayed.indexOfFirst { it.id == player.channelId }.coerceAtLeast(0)
        // With no list or a non-linear layout manager, nothing scrolls.
        val lm = player.list?.layoutManager as? LinearLayoutManager ?: return
        // Offset is half of list height minus 80dp, at least 8dp; a list 500px taller than 80dp
        // gives 250px.
        lm.scrollToPositionWithOffset(idx, maxOf(player.dpToPx(8), ((player.list?.height ?: 0) - player.dpToPx(80)) / 2))
    }
}
