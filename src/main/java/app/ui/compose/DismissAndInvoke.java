/*
 * Confirm action that hides a UI element by setting visible to false and then passes the chosen
 * DetailPlayableChoice to onConfirm.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAndInvoke implements Function0 {
    public final Function1 onConfirm;
    public final DetailPlayableChoice item;
    public final MutableState visible;

    public DismissAndInvoke(Function1 onConfirm, DetailPlayableChoice item, MutableState visible) {
        this.onConfirm = onConfirm;
        this.item = item;
        this.visible = visible;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Hiding comes first, so the element is already dismissed even if onConfirm throws or
        // changes other state.
        this.visible.setValue(Boolean.FALSE);
        this.onConfirm.invoke(item);
        return Unit.INSTANCE;
    }
}
