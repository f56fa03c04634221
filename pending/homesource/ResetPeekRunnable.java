/*
 * Hides the layout's peek hint once the layout is at rest.
 */
package homesource;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

public final class ResetPeekRunnable implements Runnable {
    public final HomeSourceSwipeLayout layout;

    public ResetPeekRunnable(HomeSourceSwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        HomeSourceSwipeLayout homeSourceSwipeLayout = this.layout;
        // All three must hold: no animation, no drag and an offset of exactly 0.0f; otherwise the
        // peek stays visible and nothing here reschedules the check.
        if (!homeSourceSwipeLayout.isAnimating() && !homeSourceSwipeLayout.isDragging && homeSourceSwipeLayout.offset == 0.0f) {
            homeSourceSwipeLayout.peekVisible.setValue(Boolean.FALSE);
        }
    }
}
