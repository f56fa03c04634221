/*
 * Runs the action holder's secondary handler on the captured item when invoked. Binding the item
 * here lets the click callback take no arguments.
 */
package app.motion;

import app.ui.compose.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecondaryActionInvoker implements Function0 {

    public final ComposeActionsHolder actions;

    public final MediaServerCardState item;

    public SecondaryActionInvoker(ComposeActionsHolder composeActionsHolder, MediaServerCardState itemHolder) {
        this.actions = composeActionsHolder;
        this.item = itemHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler field is read at call time, not when the invoker is built.
        this.actions.onSecondaryAction.invoke(this.item);
        return Unit.INSTANCE;
    }
}
