/*
 * When invoked with reset false, reschedules the swipe layout's settle action to run 700 ms later;
 * with reset true it does nothing.
 */
package app.home.pane;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;
import app.ui.deferred.DeferredViewAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwipeSettleCallback implements Function0 {
    public final boolean reset;
    public final HomeSourceSwipeLayout swipeLayout;

    public SwipeSettleCallback(boolean reset, HomeSourceSwipeLayout swipeLayout) {
        this.reset = reset;
        this.swipeLayout = swipeLayout;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (!this.reset) {
            HomeSourceSwipeLayout swipeLayout = this.swipeLayout;
            DeferredViewAction settleAction = swipeLayout.settleAction;
            // Removing the pending post first means repeated calls restart the 700 ms wait instead
            // of queuing several settle runs.
            swipeLayout.removeCallbacks(settleAction);
            swipeLayout.postDelayed(settleAction, 700L);
        }
        return Unit.INSTANCE;
    }
}
