/*
 * Resets a result flow in three steps: it passes null to onResult, sets resultState back to
 * IdleState.Instance, then increments refreshCount.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetAction implements Function0 {
    public final SnapshotMutableIntStateImpl refreshCount;
    public final MutableState resultState;
    public final Function1 onResult;

    public ResetAction(Function1 onResult, MutableState mutableState, SnapshotMutableIntStateImpl snapshotMutableIntStateImpl) {
        this.onResult = onResult;
        this.resultState = mutableState;
        this.refreshCount = snapshotMutableIntStateImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onResult.invoke(null);
        this.resultState.setValue(IdleState.Instance);
        SnapshotMutableIntStateImpl snapshotMutableIntStateImpl = this.refreshCount;
        // The counter changes on every reset even when the earlier writes leave values as they
        // were, so readers can key on it; for example, 3 becomes 4.
        snapshotMutableIntStateImpl.setIntValue(snapshotMutableIntStateImpl.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
