/*
 * Callback whose effect depends on kind: 0 sets a MutableState to false, 1 marks an AnimationState
 * as not running, and any other value returns AbstractClickableNode.a for the target. The target
 * is cast on each call, so its type must match the kind or the call throws ClassCastException.
 */
package com.melrelio.app.ui.account;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.foundation.AbstractClickableNode;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionCallback implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ((AnimationState) this.target).setRunning$animation_core(false);
                return Unit.INSTANCE;
            default:
                return AbstractClickableNode.a((AbstractClickableNode) this.target);
        }
    }
}
