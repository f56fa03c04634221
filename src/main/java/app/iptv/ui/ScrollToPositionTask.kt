/*
 * Scrolls the list so the item sits near the middle: the offset is half of (list height minus
 * 110dp), never under 8dp. A 510dp list gives 200dp, while a height of 0 falls back to 8dp.
 */
package app.iptv.ui

import app.analytics.dpToPx
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.max

internal class ScrollToPositionTask(private val panel: DayGuideView, private val position: Int) : Runnable {
    override fun run() {
        val manager = panel.list.layoutManager as LinearLayoutManager
        val topOffset = max(panel.context.dpToPx(8), (panel.list.height - panel.context.dpToPx(110)) / 2)
        manager.scrollToPositionWithOffset(position, topOffset)
    }
}
