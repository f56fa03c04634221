/*
 * Reset callback that runs three steps in order: it notifies onResult with null, returns
 * resultState to IdleState, then raises refreshCount by one. Observers of refreshCount see a new
 * value on every call, even when the other two already held null and idle.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateUpdateAction implements Function0 {
    public final Function1 onResult;
    public final MutableState resultState;
    public final SnapshotMutableIntStateImpl refreshCount;

    public StateUpdateAction(Function1 onResult, MutableState mutableState, SnapshotMutableIntStateImpl snapshotMutableIntStateImpl) {
        this.onResult = onResult;
        this.resultState = mutableState;
        this.refreshCount = snapshotMutableIntStateImpl;
    }

    @Override
    public final Object invoke() {
        this.onResult.invoke(null);
        this.resultState.setValue(IdleState.Instance);
        // Example: 3 becomes 4. After Integer.MAX_VALUE the int wraps to a negative value.
        this.refreshCount.setIntValue(this.refreshCount.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
