/*
 * Decides, for a given tab view, whether the tab bar's backdrop must redraw. It acts only when the
 * view and the bar are both visible and their window rectangles overlap. The redraw then either
 * runs at once, by bumping the backdrop's counter, or is postponed through a single pending
 * runnable.
 */
package app.backdrop2

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import com.melrelio.app.ui.home.HomeTabBar

class TabBarVisibilityChecker(private val receiver: HomeTabBar) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        val tabBoundsInWindow = receiver.targetBounds
        // The receiver's rects are reused as output buffers, and a view that is not visible ends
        // the check.
        if (!view.getGlobalVisibleRect(tabBoundsInWindow)) return

        val viewBoundsInWindow = receiver.barBounds
        if (!receiver.getGlobalVisibleRect(viewBoundsInWindow) || !Rect.intersects(viewBoundsInWindow, tabBoundsInWindow)) return


        val gate = receiver.backdropLayout

        // Defer the redraw unless the layout is being interacted with or was touched recently.
        val shouldSetStoredDrawable = gate?.run {
            val now = SystemClock.uptimeMillis()
            // Example: with no interaction and a touch 1000 ms ago, 1000 lies in 0 until 2500, so
            // the result is false and the redraw runs now. A touch 3000 ms ago, or none at all,
            // makes it true and defers the redraw. A null gate also redraws at once.
            !isInteracting && (lastTouchMs?.let { now - it in 0L until 2500L } != true)
        } ?: false

        if (shouldSetStoredDrawable) {
            // Only one delayed redraw is queued at a time. Calls within the 250 ms wait fold into
            // it.
            if (!receiver.redrawPending) {
                receiver.redrawPending = true
                receiver.postDelayed(receiver.redrawRunnable, 250L)
            }
            return
        }

        // An immediate redraw cancels any queued one and clears the flag, so a later idle call can
        // queue again.
        receiver.removeCallbacks(receiver.redrawRunnable)
        receiver.redrawPending = false
        // TabBackdrop reads this counter while drawing, so incrementing it forces a new backdrop
        // draw.
        receiver.tabBackdrop.redrawCount.intValue += 1
    }
}
