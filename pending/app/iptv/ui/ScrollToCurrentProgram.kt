/*
 * Scrolls the guide list to one program, offset from the top.
 */
package app.iptv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.dpToPx

class ScrollToCurrentProgram(val guideView:ProgramGuideView,val position:Int,): Runnable {
    override fun run(){
        val lm = guideView.list.layoutManager as LinearLayoutManager
        // The offset is half of the list height minus 110, floored at 8, so short lists still pin
        // the item near the top.
        val pad = maxOf(guideView.context.dpToPx(8), (guideView.list.height - guideView.context.dpToPx(110)) / 2)
        lm.scrollToPositionWithOffset(position, pad)
    }
}
