/*
 * Animates the layout's offset back to zero with a spring and hands settling to
 * SwipeSettleCallback along with the shared swipe state holder. It does nothing while a drag is
 * locked or a swipe is under way.
 */
package app.motion;

import app.feed.SwipeSettleCallback;
import app.state.SwipeStateHolder;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

public final class PeekRevealRunnable implements Runnable {

    public final HomeSourceSwipeLayout layout;

    public final SwipeStateHolder state;

    public PeekRevealRunnable(HomeSourceSwipeLayout homeSourceSwipeLayout, SwipeStateHolder swipeStateHolder) {
        this.layout = homeSourceSwipeLayout;
        this.state = swipeStateHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeSourceSwipeLayout homeSourceSwipeLayout = this.layout;
        // The check runs when the runnable runs, not when it was posted, so a drag begun during
        // the delay still cancels the reveal.
        if (homeSourceSwipeLayout.dragLocked || homeSourceSwipeLayout.isSwiping()) {
            return;
        }
        // Spring with a 2 Hz natural frequency and a damping ratio of 0.86.
        homeSourceSwipeLayout.animateOffset(0.0f, new SpringConfig(157.91367041742973, Math.sqrt(157.91367041742973) * (2 * 0.86)), 0.0, new SwipeSettleCallback(homeSourceSwipeLayout, this.state));
    }
}
