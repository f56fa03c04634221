/*
 * Adapts a one-argument callback into a no-argument action by supplying the captured
 * SelectableItem on each invocation; the callback's own result is discarded and Unit is returned.
 */
package app.ui.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.model.SelectableItem;

public final class InvokeWithArgAction implements Function0 {
    public final Function1 onSelect;
    public final SelectableItem item;

    public InvokeWithArgAction(Function1 onSelect, SelectableItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.item);
        return Unit.INSTANCE;
    }
}
