/*
 * A no-argument function that applies the stored action to the stored PlaybackRecord. It discards
 * the action's result and always returns Unit.
 */
package app.media3;

import app.media.PlaybackRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemActionInvoker implements Function0 {
    public final Function1 action;
    public final PlaybackRecord item;

    public ItemActionInvoker(Function1 action, PlaybackRecord playbackRecord) {
        this.action = action;
        this.item = playbackRecord;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke(this.item);
        return Unit.INSTANCE;
    }
}
