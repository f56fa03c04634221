package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ScrollToCurrentRunnable(
    private val player: IptvPlayerActivity,
    private val displayed: ArrayList<IptvChannel>,
) : Runnable {
    override fun run() {
        val idx = displayed.indexOfFirst { it.id == player.channelId }.coerceAtLeast(0)
        val lm = player.list?.layoutManager as? LinearLayoutManager ?: return
        // Offset centres an 80dp row, never below 8dp; at density 1 a 1000px list gives (1000 -
        // 80) / 2 = 460px.
        lm.scrollToPositionWithOffset(idx, maxOf(dp(player, 8), ((player.list?.height ?: 0) - dp(player, 80)) / 2))
    }
}
