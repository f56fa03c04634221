/*
 * Reacts to scroll-state changes of a RecyclerView and acts only when the user starts dragging.
 */
package app.iptv.ui

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.iptv.IptvActivity

/** Hides the soft keyboard as soon as the list is dragged. */
class HideBarsOnScrollListener(
    private val activity: IptvActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Nothing happens if no insets controller is found for the root layout.
            ViewCompat.getWindowInsetsController(activity.rootLayout)?.hide(WindowInsetsCompat.Type.ime())
        }
    }
}
