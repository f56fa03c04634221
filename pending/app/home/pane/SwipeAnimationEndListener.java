package app.home.pane;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;
import app.ui.compose2.DefaultProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * After a swipe animation ends, schedules a delayed spring back to zero.
 */
public final class SwipeAnimationEndListener implements Function0 {
    public final HomeSourceSwipeLayout swipeLayout;
    public final DefaultProvider callback;

    public SwipeAnimationEndListener(HomeSourceSwipeLayout swipeLayout, DefaultProvider callback) {
        this.swipeLayout = swipeLayout;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HomeSourceSwipeLayout swipeLayout = this.swipeLayout;
        // Posted without removing earlier posts, so several calls queue several checks. Each one
        // re-checks state when it runs.
        swipeLayout.postDelayed(new SwipeLayoutRunnable(swipeLayout, this.callback), 800L);
        return Unit.INSTANCE;
    }
}
