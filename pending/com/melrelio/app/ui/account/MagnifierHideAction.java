/*
 * No-argument action whose behaviour depends on kind. Kind 0 sets a MutableState to true and
 * returns Unit; any other kind passes its target to MagnifierNode.c and returns that result.
 */
package com.melrelio.app.ui.account;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MagnifierHideAction implements Function0 {

  public final int kind;
  /**
   * The target's type must match kind: a MutableState for 0 and a MagnifierNode otherwise. A
   * mismatch makes invoke throw ClassCastException.
   */
  public final Object target;

  public MagnifierHideAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    Object result;
    switch (this.kind) {
      case 0:
        Boolean trueValue = Boolean.TRUE;
        MutableState mutableState = (MutableState) this.target;
        mutableState.setValue(trueValue);
        result = Unit.INSTANCE;
        break;
      default:
        MagnifierNode magnifierNode = (MagnifierNode) this.target;
        result = MagnifierNode.c(magnifierNode);
        break;
    }
    return result;
  }
}
