/*
 * A shared INSTANCE that accepts any Number and discards it. Integer and Double values pass as
 * well as Long, while null throws.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongValueIgnorer implements Function1 {
    public static final LongValueIgnorer INSTANCE = new LongValueIgnorer();

    @Override
    public final Object invoke(Object value) {
        ((Number) value).longValue();
        return Unit.INSTANCE;
    }
}
