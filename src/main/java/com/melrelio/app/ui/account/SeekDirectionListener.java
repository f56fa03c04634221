/*
 * Callback that sets the captured show-dialog state to false each time it runs. It has the same
 * effect as MultiActionCallback kind 0.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekDirectionListener implements Function0 {
    public final MutableState $showDialog$delegate;

    public SeekDirectionListener(MutableState mutableState) {
        this.$showDialog$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        this.$showDialog$delegate.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
