/*
 * No-argument action selected by kind. Kind 0 sets a MutableState to false and returns Unit; any
 * other kind casts the target to ScrollNode and returns the result of ScrollNode.a.
 */
package com.melrelio.app.ui.account;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollOrResetAction implements Function0 {

  public ScrollOrResetAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    Object result;
    switch (this.kind) {
      case 0:
        MutableState mutableState = (MutableState) this.target;
        Boolean falseValue = Boolean.FALSE;
        mutableState.setValue(falseValue);
        result = Unit.INSTANCE;
        break;
      default:
        ScrollNode target = (ScrollNode) this.target;
        result = ScrollNode.a(target);
        break;
    }
    return result;
  }

  public final int kind;
  /**
   * It must be a MutableState for kind 0 and a ScrollNode otherwise, or invoke throws
   * ClassCastException.
   */
  public final Object target;
}
