/*
 * Sets the held MutableState to true when invoked and returns Unit. Calling it again while the
 * value is already true leaves it true.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowStateAction implements Function0 {

  public ShowStateAction(MutableState mutableState) {
    this.visibleState = mutableState;
  }

  @Override
  public final Object invoke() {
    Boolean bool = Boolean.TRUE;
    MutableState mutableState = this.visibleState;
    mutableState.setValue(bool);
    return Unit.INSTANCE;
  }

  public final MutableState visibleState;
}
