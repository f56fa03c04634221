/*
 * Returns the current wall-clock time in milliseconds since the epoch, boxed as a Long, on each
 * call.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
