/*
 * Binds one SelectableItem to a one-argument onDelete callback so it can be used where a Function0
 * is expected; whatever onDelete returns is dropped in favour of Unit.
 */
package app.ui.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.model.SelectableItem;

public final class InvokeWithItemAction implements Function0 {
    public final Function1 onDelete;
    public final SelectableItem item;

    public InvokeWithItemAction(Function1 onDelete, SelectableItem item) {
        this.onDelete = onDelete;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.onDelete.invoke(this.item);
        return Unit.INSTANCE;
    }
}
