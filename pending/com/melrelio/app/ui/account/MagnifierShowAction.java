/*
 * No-argument action chosen by kind. Kind 0 sets a MutableState to true and returns Unit; every
 * other kind passes its target to MagnifierNode.b and returns what that call gives.
 */
package com.melrelio.app.ui.account;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MagnifierShowAction implements Function0 {

  public MagnifierShowAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    Object result;
    switch (this.kind) {
      case 0:
        Boolean bool = Boolean.TRUE;
        MutableState mutableState = (MutableState)this.target;
        mutableState.setValue(bool);
        result = Unit.INSTANCE;
        break;
      default:
        MagnifierNode magnifierNode = (MagnifierNode)this.target;
        result = MagnifierNode.b(magnifierNode);
        break;
    }
    return result;
  }

  public final int kind;
  /**
   * The target must be a MutableState when kind is 0 and a MagnifierNode for any other kind, or
   * the cast in invoke throws ClassCastException.
   */
  public final Object target;
}
