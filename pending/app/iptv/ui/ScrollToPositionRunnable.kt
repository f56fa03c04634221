/*
 * Scrolls the list so the given position sits near the vertical middle, but never closer than 8dp
 * to the top.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.media2.UiFactory

class ScrollToPositionRunnable(
    private val lm: ChannelListView,
    private val pos: Int,
) : Runnable {
        override fun run() {
            val layout = lm.recycler.layoutManager as LinearLayoutManager
            val ctx = lm.context
            val top = UiFactory.dpToPx(ctx, 8)
            // Centers a 110dp row, e.g. 1000px height with 110px rows gives (1000-110)/2 = 445px.
            val center = (lm.recycler.height - UiFactory.dpToPx(ctx, 110)) / 2
            layout.scrollToPositionWithOffset(pos, maxOf(top, center))
        }
    }
