/*
 * Schedules the layout's shared hide-peek runnable to run 700 ms later, unless the action was
 * built to keep the hint visible. Removing any pending copy first restarts the countdown, so
 * repeated calls leave exactly one hide pending instead of several.
 */
package app.motion;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PeekDelayedHideAction implements Function0 {

    public final boolean keepVisible;

    public final HomeSourceSwipeLayout layout;

    public PeekDelayedHideAction(boolean z, HomeSourceSwipeLayout homeSourceSwipeLayout) {
        this.keepVisible = z;
        this.layout = homeSourceSwipeLayout;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = HomeSourceSwipeLayout.SERIAL;
        if (!this.keepVisible) {
            HomeSourceSwipeLayout homeSourceSwipeLayout = this.layout;
            // The layout owns the runnable, so removeCallbacks matches the same instance that
            // earlier calls posted.
            SwipeHidePeekRunnable swipeHidePeekRunnable = homeSourceSwipeLayout.hidePeekRunnable;
            homeSourceSwipeLayout.removeCallbacks(swipeHidePeekRunnable);
            homeSourceSwipeLayout.postDelayed(swipeHidePeekRunnable, 700L);
        }
        return Unit.INSTANCE;
    }
}
