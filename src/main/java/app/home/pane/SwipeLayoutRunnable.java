/*
 * Animates the swipe layout's progress back to 0 with a spring and hands the callback to
 * SwipeEndAction, but only when the layout is neither being dragged nor settling.
 */
package app.home.pane;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;
import app.data.detail.SwipeEndAction;

import kotlin.jvm.functions.Function0;

public final class SwipeLayoutRunnable implements Runnable {
    public final HomeSourceSwipeLayout swipeLayout;
    public final Function0 callback;

    public SwipeLayoutRunnable(HomeSourceSwipeLayout swipeLayout, Function0 callback) {
        this.swipeLayout = swipeLayout;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeSourceSwipeLayout swipeLayout = this.swipeLayout;
        // During a drag or settle the run does nothing and is not reposted here. The damping is
        // sqrt(157.91) ≈ 12.566 times 1.72, about 21.61, which HomeSourceSpring turns back into a
        // ratio of 0.86.
        if (!swipeLayout.isDragging() && !swipeLayout.isSettling()) {
            // 2 Hz spring with a damping ratio of 0.86
            swipeLayout.animateProgress(0.0F, new HomeSourceSpring(157.91367041742973, Math.sqrt(157.91367041742973) * (2 * 0.86)), 0.0, new SwipeEndAction(swipeLayout, this.callback));
        }
    }
}
