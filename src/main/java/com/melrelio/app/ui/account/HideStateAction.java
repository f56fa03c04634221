/*
 * Sets the held MutableState to false each time it is invoked and returns Unit, whatever the
 * previous value was.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideStateAction implements Function0 {
  
  public HideStateAction(MutableState state) {
    this.visibleState = state;
  }

  @Override
  public final Object invoke() {
    this.visibleState.setValue(Boolean.FALSE);
    return Unit.INSTANCE;
  }

  public final MutableState visibleState;
}
