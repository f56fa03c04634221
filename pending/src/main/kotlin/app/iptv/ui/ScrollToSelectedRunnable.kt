/*
 * Puts the current channel's row 12dp below the recycler's top, or the first row when the channel
 * is not in items.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.store.IptvChannel
import app.media2.dpToPx
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ScrollToSelectedRunnable(
    val recycler: RecyclerView,
    val items: ArrayList<IptvChannel>,
    val activity: IptvPlayerActivity,
) : Runnable {
    override fun run() {
        // Any other layout manager is left unscrolled.
        val manager = recycler.layoutManager as? LinearLayoutManager ?: return
        val position = items.indexOfFirst { it.id == activity.channelId }.coerceAtLeast(0)
        manager.scrollToPositionWithOffset(position, dpToPx(activity, 12))
    }
}
