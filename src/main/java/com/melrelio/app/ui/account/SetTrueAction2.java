/*
 * Callback that sets the captured MutableState to Boolean.TRUE each time it runs; repeated calls
 * write the same value.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction2 implements Function0 {
    public final MutableState flag;

    public SetTrueAction2(MutableState mutableState) {
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.TRUE;
        this.flag.setValue(bool);
        return Unit.INSTANCE;
    }
}
