/*
 * Callback that runs the wrapped action only while flagState holds false; a true flag blocks the
 * action entirely.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final Function0 action;
    public final MutableState flagState;

    public ConditionalAction(Function0 action, MutableState mutableState) {
        this.action = action;
        this.flagState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Unboxing throws NullPointerException if the state holds null, so the state must always
        // hold a Boolean.
        if (!((Boolean) this.flagState.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
