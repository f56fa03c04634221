/*
 * Click action that passes the captured card state to the holder's refresh function; the refresh
 * field is read when invoked, not when constructed.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HolderInvokeAction implements Function0 {
    public final ListActions holder;
    public final MediaServerCardState section;

    public HolderInvokeAction(ListActions listActions, MediaServerCardState mediaServerCardState) {
        this.holder = listActions;
        this.section = mediaServerCardState;
    }

@Override
    public final Object invoke() {
        this.holder.refresh.invoke(this.section);
        return Unit.INSTANCE;
    }
}
