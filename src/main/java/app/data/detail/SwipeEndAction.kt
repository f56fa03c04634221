package app.data.detail

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout

/**
 * Ends a swipe hint's peek once the pane has sprung back: clears the peeking flag, then runs the
 * hint's own callback.
 */
class SwipeEndAction(
    private val swipeLayout: HomeSourceSwipeLayout,
    private val callback: Function0<*>,
) : Function0<Unit> {
    override fun invoke() {
        swipeLayout.isPeeking.value = false
        swipeLayout.peekRunnable = null
        callback.invoke()
    }
}
