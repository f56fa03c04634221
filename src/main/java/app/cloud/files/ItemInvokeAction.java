/*
 * No-argument action that passes the captured PlayerSource to the captured callback. It turns a
 * per-source handler into a Function0 that can be bound to one item.
 */
package app.cloud.files;

import app.model.PlayerSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemInvokeAction implements Function0 {
    public final Function1 callback;
    public final PlayerSource source;

    public ItemInvokeAction(Function1 callback, PlayerSource playerSource) {
        this.callback = callback;
        this.source = playerSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.callback.invoke(this.source);
        return Unit.INSTANCE;
    }
}
