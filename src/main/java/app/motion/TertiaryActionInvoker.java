/*
 * Runs the action holder's tertiary handler on the captured item when invoked. Binding the item
 * here lets the callback take no arguments.
 */
package app.motion;

import app.ui.compose.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TertiaryActionInvoker implements Function0 {

    public final ComposeActionsHolder actions;

    public final MediaServerCardState item;

    public TertiaryActionInvoker(ComposeActionsHolder composeActionsHolder, MediaServerCardState itemHolder) {
        this.actions = composeActionsHolder;
        this.item = itemHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler field is read on each call rather than captured at construction.
        this.actions.onTertiaryAction.invoke(this.item);
        return Unit.INSTANCE;
    }
}
