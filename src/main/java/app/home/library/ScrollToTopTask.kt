/*
 * Runnable that scrolls the video list back to its first item, and does nothing when restoreState
 * is false.
 */
package app.home.library

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

class ScrollToTopTask(
    private val restoreState: Boolean,
    private val activity: MelreLioVideoListActivity,
) : Runnable {

    override fun run() {
        if (restoreState) {
            activity.binding.mediaRecyclerView.scrollToPosition(0)
        }
    }
}
