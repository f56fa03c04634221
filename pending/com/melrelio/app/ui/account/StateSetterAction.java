/*
 * Callback that sets a MutableState to true for kind 0. For any other kind it returns whatever
 * Transition.a yields for the target. The cast happens on each call, so the target must match the
 * kind.
 */
package com.melrelio.app.ui.account;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int kind;
    public final Object target;

    public StateSetterAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean bool = Boolean.TRUE;
                ((MutableState) this.target).setValue(bool);
                return Unit.INSTANCE;
            default:
                return Transition.a((Transition) this.target);
        }
    }
}
