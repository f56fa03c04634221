/*
 * Returns the monotonic System.nanoTime in whole milliseconds, truncated: 2,500,000 ns gives 2.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;

public final class ElapsedTimeSupplier implements Function0<Long> {
    @Override
    public final Long invoke() {
        return System.nanoTime() / ((long) 1000000);
    }
}
