/*
 * Runs the action holder's primary handler on the captured item when invoked. Binding one item to
 * one handler lets the click callback take no arguments.
 */
package app.motion;

import app.ui.compose.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrimaryActionInvoker implements Function0 {

    public final ComposeActionsHolder actions;

    public final MediaServerCardState item;

    public PrimaryActionInvoker(ComposeActionsHolder composeActionsHolder, MediaServerCardState itemHolder) {
        this.actions = composeActionsHolder;
        this.item = itemHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler field is read on each call rather than captured at construction.
        this.actions.onPrimaryAction.invoke(this.item);
        return Unit.INSTANCE;
    }
}
