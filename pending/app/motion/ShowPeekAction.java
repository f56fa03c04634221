/*
 * Posts a new PeekRevealRunnable to the layout to run 800 ms later, then returns at once. Nothing
 * pending is removed first, so several calls queue several reveals, and each checks the layout's
 * state when it runs.
 */
package app.motion;

import app.state.SwipeStateHolder;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowPeekAction implements Function0 {

    public final HomeSourceSwipeLayout layout;

    public final SwipeStateHolder state;

    public ShowPeekAction(HomeSourceSwipeLayout homeSourceSwipeLayout, SwipeStateHolder swipeStateHolder) {
        this.layout = homeSourceSwipeLayout;
        this.state = swipeStateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = HomeSourceSwipeLayout.SERIAL;
        this.layout.postDelayed(new PeekRevealRunnable(this.layout, this.state), 800L);
        return Unit.INSTANCE;
    }
}
