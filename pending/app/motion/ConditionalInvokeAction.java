/*
 * Passes the held controls view to the selection callback when invoked, unless the action was
 * built as disabled, in which case it does nothing. Either way it returns Unit, so callers cannot
 * tell which path ran.
 */
package app.motion;

import app.compose.SelectionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvokeAction implements Function0 {

    public final boolean disabled;

    public final SelectionCallback callback;

    public final ExtraControlsView controls;

    public ConditionalInvokeAction(boolean z, SelectionCallback selectionCallback, ExtraControlsView extraControlsView) {
        this.disabled = z;
        this.callback = selectionCallback;
        this.controls = extraControlsView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (!this.disabled) {
            this.callback.invoke(this.controls);
        }
        return Unit.INSTANCE;
    }
}
