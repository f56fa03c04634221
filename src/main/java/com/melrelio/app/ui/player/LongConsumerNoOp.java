/*
 * Accepts a Long and discards it. A non-Long throws ClassCastException, and null throws
 * NullPointerException.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongConsumerNoOp implements Function1 {
    @Override
    public final Object invoke(Object value) {
        ((Long) value).longValue();
        return Unit.INSTANCE;
    }
}
