/*
 * Action that forwards the stored ZaldaDex item to the onItemClick callback and returns Unit,
 * whatever the callback returns.
 */
package app.ui.compose;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final Function1 onItemClick;
    public final ZaldaDex item;

    public ItemClickAction(Function1 onItemClick, ZaldaDex item) {
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.onItemClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
