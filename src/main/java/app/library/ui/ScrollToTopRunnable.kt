/*
 * Scrolls the activity's media list to position 0 when built with scrollToTop true, and otherwise
 * does nothing.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

internal class ScrollToTopRunnable(private val scrollToTop: Boolean, private val activity: MelreLioVideoListActivity) : Runnable {

    override fun run() {
        if (this.scrollToTop) {
            this.activity.binding.mediaRecyclerView.scrollToPosition(0)
        }
    }
}
