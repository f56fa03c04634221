/*
 * Hides the swipe layout's peek hint by setting its visible state to false. It does this only when
 * the layout is fully idle: no swipe in progress, drag not locked and an offset of exactly zero.
 */
package app.motion;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

public final class SwipeHidePeekRunnable implements Runnable {

    public final HomeSourceSwipeLayout layout;

    public SwipeHidePeekRunnable(HomeSourceSwipeLayout homeSourceSwipeLayout) {
        this.layout = homeSourceSwipeLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = HomeSourceSwipeLayout.SERIAL;
        HomeSourceSwipeLayout homeSourceSwipeLayout = this.layout;
        if (homeSourceSwipeLayout.isSwiping() || homeSourceSwipeLayout.dragLocked || homeSourceSwipeLayout.offset != 0.0f) {
            // Any sign of user interaction leaves the hint shown untouched.
            return;
        }
        homeSourceSwipeLayout.visibleState.setValue(Boolean.FALSE);
    }
}
