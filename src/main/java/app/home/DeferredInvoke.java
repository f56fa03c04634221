/*
 * Defers a one-argument callback: invoking it later calls the callback with the ResumeItem
 * captured at construction and returns Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredInvoke implements Function0 {
    public final Function1 $callback;
    public final ResumeItem $channel;

    public DeferredInvoke(Function1 $callback, ResumeItem $channel) {
        this.$callback = $callback;
        this.$channel = $channel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$callback.invoke(this.$channel);
        return Unit.INSTANCE;
    }
}
