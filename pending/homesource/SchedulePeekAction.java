/*
 * Schedules the layout's peek reset 700 ms later unless the peek should be kept.
 */
package homesource;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SchedulePeekAction implements Function0 {
    public final boolean keepPeek;
    public final HomeSourceSwipeLayout layout;

    public SchedulePeekAction(boolean keepPeek, HomeSourceSwipeLayout layout) {
        this.keepPeek = keepPeek;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        boolean keepPeek = this.keepPeek;
        HomeSourceSwipeLayout homeSourceSwipeLayout = this.layout;
        // With keepPeek true, any reset already queued is left in place.
        if (!keepPeek) {
            ResetPeekRunnable resetPeekRunnable = homeSourceSwipeLayout.resetPeekRunnable;
            // Removing the layout's own pending runnable first keeps at most one reset queued, so
            // repeated calls restart the 700 ms wait instead of stacking.
            homeSourceSwipeLayout.removeCallbacks(resetPeekRunnable);
            homeSourceSwipeLayout.postDelayed(resetPeekRunnable, 700L);
        }
        return Unit.INSTANCE;
    }
}
