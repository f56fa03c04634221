/*
 * When invoked, schedules the swipe layout's spring-back 800 ms later and records the scheduled
 * runnable on the layout through setPeekRunnable.
 */
package app.home.pane;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwipeAnimationEndListener implements Function0<Unit> {
    public final HomeSourceSwipeLayout swipeLayout;
    public final Function0 callback;

    public SwipeAnimationEndListener(HomeSourceSwipeLayout swipeLayout, Function0 callback) {
        this.swipeLayout = swipeLayout;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        HomeSourceSwipeLayout swipeLayout = this.swipeLayout;
        // A new runnable is made on each call, and each carries the same callback on to
        // SwipeLayoutRunnable.
        SwipeLayoutRunnable springBack = new SwipeLayoutRunnable(swipeLayout, this.callback);
        swipeLayout.setPeekRunnable(springBack);
        swipeLayout.postDelayed(springBack, 800L);
        return Unit.INSTANCE;
    }
}
