package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Reset handler. It clears the value through the callback, returns the state to IdleState and
 * bumps a counter.
 */
public final class ResetAction implements Function0 {
    public final SnapshotMutableIntStateImpl agcTransportContext;
    public final MutableState developerMemo;
    public final Function1 featureFlag;

    public ResetAction(Function1 onResult, MutableState mutableState, SnapshotMutableIntStateImpl snapshotMutableIntStateImpl) {
        this.featureFlag = onResult;
        this.developerMemo = mutableState;
        this.agcTransportContext = snapshotMutableIntStateImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The callback receives null before the state and counter change.
        this.featureFlag.invoke(null);
        this.developerMemo.setValue(IdleState.Instance);
        SnapshotMutableIntStateImpl snapshotMutableIntStateImpl = this.agcTransportContext;
        // A new counter value marks each reset even when the state was already IdleState. Past
        // Integer.MAX_VALUE it wraps negative.
        snapshotMutableIntStateImpl.setIntValue(snapshotMutableIntStateImpl.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
