/*
 * Defers a call to a HomeFragmentCallback with one MediaServerCardState, so it can be passed where
 * a no-argument action is expected; each invoke makes that call again and returns Unit.
 */
package app.ui.compose;

import app.text2.HomeFragmentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredInvoke implements Function0 {
    public final HomeFragmentCallback callback;
    public final MediaServerCardState state;

    public DeferredInvoke(HomeFragmentCallback homeFragmentCallback, MediaServerCardState serverCardState) {
        this.callback = homeFragmentCallback;
        this.state = serverCardState;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.state);
        return Unit.INSTANCE;
    }
}
