/*
 * Scrolls the channel list so the current channel sits near the top, 12 dp below the edge, and
 * does nothing unless the list uses a LinearLayoutManager.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ScrollToSelectedRunnable(
    private val list: RecyclerView,
    private val channels: ArrayList<IptvChannel>,
    private val activity: IptvPlayerActivity
) : Runnable {
    override fun run() {
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        // If no channel matches, indexOfFirst gives -1, and coercing that to 0 scrolls to the
        // first item.
        val selectedIndex = channels.indexOfFirst { it.id == activity.channelId }.coerceAtLeast(minimumValue = 0)
        manager.scrollToPositionWithOffset(selectedIndex, activity.dpToPx(12))
    }
}
