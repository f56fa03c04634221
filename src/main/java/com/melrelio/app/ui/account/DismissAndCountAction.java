/*
 * Dismiss handler. It notifies onDismiss with null, resets the visible state to IdleState, and
 * adds one to a snapshot-backed counter, for example taking it from 3 to 4.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAndCountAction implements Function0 {

  public DismissAndCountAction(Function1 onDismiss, MutableState mutableState,
      SnapshotMutableIntStateImpl mutableIntStateImpl) {
    this.onDismiss = onDismiss;
    this.visibleState = mutableState;
    this.counter = mutableIntStateImpl;
  }

  @Override
  public final Object invoke() {
    // The callback runs before either state changes, so it still sees the previous visible state
    // and the previous counter value.
    this.onDismiss.invoke(null);
    IdleState idleState = IdleState.INSTANCE;
    this.visibleState.setValue(idleState);
    SnapshotMutableIntStateImpl counter = this.counter;
    counter.setIntValue(counter.getIntValue() + 1);
    return Unit.INSTANCE;
  }

  public final Function1 onDismiss;
  public final MutableState visibleState;
  public final SnapshotMutableIntStateImpl counter;
}
