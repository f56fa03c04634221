/*
 * Runs one of two deferred actions, chosen by kind, when invoked as a Function0. Kind 0 hands the
 * payload, as a DescribedItem, to the target Function1. Every other kind, negative ones included,
 * treats the target as a HomeSourceSwipeLayout and the payload as a Feed, and schedules an
 * AnimateBounceRunnable on that layout. Both branches return Unit.
 */
package app.panorama;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;
import app.feed.Feed;
import homesource.AnimateBounceRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickOrPostAction implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object target;

    public ClickOrPostAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                ((Function1) target).invoke((DescribedItem) payload);
                return Unit.INSTANCE;
            default:
                int flag = HomeSourceSwipeLayout.DEFAULT_FLAG;
                Feed feed = (Feed) payload;
                HomeSourceSwipeLayout homeSourceSwipeLayout = (HomeSourceSwipeLayout) target;
                // The bounce is posted to run 800 ms later, not inline, so invoke returns before
                // the animation starts.
                homeSourceSwipeLayout.postDelayed(new AnimateBounceRunnable(homeSourceSwipeLayout, feed), 800L);
                return Unit.INSTANCE;
        }
    }
}
