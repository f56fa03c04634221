/*
 * Supplies a monotonic millisecond reading for elapsed-time measurements, not wall-clock time.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;

public final class ClockMillisProvider implements Function0<Long> {
    public ClockMillisProvider() {
    }

    @Override
    public final Long invoke() {
        // Integer division truncates. For example, 1,234,567,890 ns becomes 1234 ms.
        return Long.valueOf(System.nanoTime() / 1000000L);
    }
}
