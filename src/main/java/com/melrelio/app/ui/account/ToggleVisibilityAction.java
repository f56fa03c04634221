/*
 * Click action that flips the Boolean in $codeText$delegate and clears the error text when the new
 * value is true.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleVisibilityAction implements Function0 {
    public final MutableState $codeText$delegate;
    public final MutableState $errorText$delegate;

    public ToggleVisibilityAction(MutableState mutableState, MutableState mutableState2) {
        this.$codeText$delegate = mutableState;
        this.$errorText$delegate = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state must hold a non-null Boolean, since unboxing null throws.
        this.$codeText$delegate.setValue(Boolean.valueOf(!((Boolean) this.$codeText$delegate.getValue()).booleanValue()));
        // Read again after the write, so it sees the flipped value: false becomes true and clears
        // the error, while true becomes false and keeps it.
        if (((Boolean) this.$codeText$delegate.getValue()).booleanValue()) {
            this.$errorText$delegate.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
