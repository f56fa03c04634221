/*
 * Binds one PlaybackRecord to a one-argument click callback, so calling it with no arguments
 * passes that record to onClick.
 */
package app.ui.compose;

import app.media.PlaybackRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction2 implements Function0 {
    public final Function1 onClick;
    public final PlaybackRecord item;

    public ItemClickAction2(Function1 onClick, PlaybackRecord item) {
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        onClick.invoke(item);
        return Unit.INSTANCE;
    }
}
