/*
 * Returns monotonic System.nanoTime divided down to whole milliseconds as a Long; this is not
 * wall-clock time.
 */
package com.melrelio.app.service.trakt;

import kotlin.jvm.functions.Function0;

public final class ClockMillisProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Long.valueOf(System.nanoTime() / 1000000);
    }
}
