/*
 * Binds one DescribedItem to a click handler: each invoke passes that same item to onClick and
 * returns Unit, whatever the handler returns.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final DescribedItem item;
    public final Function1 onClick;

    public ItemClickAction(Function1 onClick, DescribedItem describedItem) {
        this.onClick = onClick;
        this.item = describedItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
