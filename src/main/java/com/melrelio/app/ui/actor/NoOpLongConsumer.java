/*
 * Function1 whose invoke first unboxes its argument as a Long, then returns Unit. A non-Long
 * argument throws ClassCastException, and null throws NullPointerException.
 */
package com.melrelio.app.ui.actor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpLongConsumer implements Function1 {
    public final int kind;

    public NoOpLongConsumer(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        int kind = this.kind;
        ((Long) value).longValue();
        // Every variant ignores the value
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
