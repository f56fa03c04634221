/*
 * Callback that writes a fixed boolean into a shared MutableState: mode 0 writes false and any
 * other mode writes true. The mode is fixed at construction, so one instance always writes the
 * same value.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanSetter implements Function0 {
    public final int mode;
    public final MutableState flag;

    public BooleanSetter(MutableState state, int mode) {
        this.mode = mode;
        this.flag = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                Boolean bool = Boolean.TRUE;
                this.flag.setValue(bool);
                return Unit.INSTANCE;
        }
    }
}
