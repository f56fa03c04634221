/*
 * Scrolls the IPTV player's channel list so that the current channel's row sits near the middle.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.dpToPx
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ScrollToSelectedRunnable2(
    val activity: IptvPlayerActivity,
    val items: ArrayList<IptvChannel>
) : Runnable {

    override fun run() {
        val selectedIndex = items.indexOfFirst { channel -> channel.id == activity.channelId }

        // A channel that is not found gives -1, which falls back to row 0.
        val position = selectedIndex.coerceAtLeast(0)

        // With no list or no linear layout manager, nothing scrolls.
        val layoutManager = activity.list?.layoutManager as? LinearLayoutManager ?: return

        val space = activity.list?.height ?: 0
        // For example, a 1000px list with 80dp converted to 160px gives an offset of (1000 - 160)
        // / 2 = 420px.
        val quarter = activity.dpToPx(80)

        // Roughly center the selected row, but keep at least 8dp from the top
        layoutManager.scrollToPositionWithOffset(
            position,
            maxOf(activity.dpToPx(8), (space - quarter) / 2)
        )
    }
}
