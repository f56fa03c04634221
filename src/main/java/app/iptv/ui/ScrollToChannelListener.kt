/*
 * On each layout pass until focus succeeds, finds the selected channel's row, or row 0 if it is
 * absent, and requests focus on it if that row is bound. focusRequested keeps the result, so an
 * unbound or refused attempt retries on a later layout.
 */
package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvActivity

class ScrollToChannelListener(private val activity: IptvActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int,
    ) {
        if (!activity.focusRequested && activity.channelAdapter.itemCount > 0) {
            val index = activity.channelAdapter.currentList
                .indexOfFirst { it.id == activity.selectedId }
                .coerceAtLeast(0)
            activity.channelList.findViewHolderForAdapterPosition(index)?.itemView?.let {
                activity.focusRequested = it.requestFocus()
            }
        }
    }
}
