/*
 * Performs the same dismiss-then-confirm step for an item of any type: visible is set to false,
 * then onConfirm receives item.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAndRun implements Function0 {
    public final Function1 onConfirm;
    public final Object item;
    public final MutableState visible;

    public DismissAndRun(Function1 onConfirm, Object item, MutableState visible) {
        this.onConfirm = onConfirm;
        this.item = item;
        this.visible = visible;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Set before the callback runs, so visibility is false even if onConfirm throws.
        this.visible.setValue(Boolean.FALSE);
        this.onConfirm.invoke(item);
        return Unit.INSTANCE;
    }
}
