/*
 * Function0 that picks its work by kind: 0 calls a SelectionController helper, 1 runs a Runnable
 * target, and other kinds reschedule a swipe layout's peek reset. The second constructor fixes
 * kind at 2, so instances built with it only reach the reset branch.
 */
package app.hash;

import androidx.compose.foundation.text.modifiers.SelectionController;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.feed.Feed;

public final class DelayedActionFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public DelayedActionFunction0(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 2 falls to the default branch of invoke, with the swipe layout as target.
     */
    public DelayedActionFunction0(HomeSourceSwipeLayout swipeLayout, Feed feed) {
        this.kind = 2;
        this.target = swipeLayout;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return SelectionController.a((SelectionController) obj);
            case 1:
                ((Runnable) obj).run();
                return Unit.INSTANCE;
            default:
                int flag = HomeSourceSwipeLayout.DEFAULT_FLAG;
                HomeSourceSwipeLayout swipeLayout = (HomeSourceSwipeLayout) obj;
                Runnable runnable = swipeLayout.resetPeekRunnable;
                // Restart the pending delayed run
                swipeLayout.removeCallbacks(runnable);
                // Each call pushes the run to 700 ms after the latest call, so calls at 0 ms and
                // 500 ms give a single run near 1200 ms.
                swipeLayout.postDelayed(runnable, 700);
                return Unit.INSTANCE;
        }
    }
}
