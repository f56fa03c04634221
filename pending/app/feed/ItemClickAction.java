/*
 * Click handler bound to one feed item: when invoked it reads the item's kind and passes it to
 * onClick, and does nothing when the kind is null.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final FeedItem item;
    public final Function1 onClick;

    public ItemClickAction(Function1 onClick, FeedItem item) {
        this.item = item;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        ItemKind e = item.kind();
        if (e != null) {
            onClick.invoke(e);
        }
        return Unit.INSTANCE;
    }
}
