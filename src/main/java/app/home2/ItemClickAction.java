/*
 * Binds one MediaItem to a one-argument action so that it fits where a no-argument callback is
 * expected; every invoke passes that same item.
 */
package app.home2;

import app.data.model.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Invokes the action with the captured item. */
public final class ItemClickAction implements Function0 {
    public final Function1 action;

    public final MediaItem item;

    public ItemClickAction(Function1 action, MediaItem item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(this.item);
        return Unit.INSTANCE;
    }
}
