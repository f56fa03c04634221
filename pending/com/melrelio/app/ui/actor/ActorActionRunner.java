/*
 * A zero-argument action chosen by kind. Kind 0 sets the held MutableState to true and returns
 * Unit. Kind 1 returns the result of MultiParagraphIntrinsics.b on the target. Any other kind runs
 * the held Function0 and returns Unit.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.MultiParagraphIntrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActorActionRunner implements Function0 {
    public final Object target;
    public final int kind;

    /**
     * The type of obj must match the branch kind selects, or invoke throws ClassCastException.
     */
    public ActorActionRunner(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                return MultiParagraphIntrinsics.b((MultiParagraphIntrinsics) this.target);
            default:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
