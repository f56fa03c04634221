/*
 * Calls onSelect with the captured item whenever the action runs, discarding onSelect's result and
 * returning Unit, so a selection callback fits a no-argument slot.
 */
package app.ui.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.model.SelectableItem;

public final class InvokeWithStateAction implements Function0 {
    public final Function1 onSelect;
    public final SelectableItem item;

    public InvokeWithStateAction(Function1 onSelect, SelectableItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.item);
        return Unit.INSTANCE;
    }
}
