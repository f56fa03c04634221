/*
 * Scrolls the activity's channel list to the current channel, giving up if the list or its linear
 * layout manager is missing.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.data.store.IptvChannel
import app.media2.dpToPx
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ScrollToCurrentRunnable(
    val activity: IptvPlayerActivity,
    val items: ArrayList<IptvChannel>,
) : Runnable {
    override fun run() {
        // An id that is not found yields -1, which becomes 0, so the first row is used.
        val position = items.indexOfFirst { it.id == activity.channelId }.coerceAtLeast(0)
        val list = activity.list
        val manager = activity.list?.layoutManager as? LinearLayoutManager ?: return
        val topPadding = dpToPx(activity, 8)
        // Centre the selected row, but keep it at least 8dp below the top.
        val offset = (list?.height ?: 0) - dpToPx(activity, 80)
        // Example: a 600px list at 3x density gives (600 - 240) / 2 = 180px. A null list makes the
        // offset negative, so the 8dp floor applies.
        manager.scrollToPositionWithOffset(position, maxOf(topPadding, offset / 2))
    }
}
