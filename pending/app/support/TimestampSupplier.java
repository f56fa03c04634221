/*
 * Zero-argument supplier chosen by kind: kind 0 returns the System.nanoTime clock in milliseconds
 * as a Long, and any other kind returns Boolean.TRUE.
 */
package app.support;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class TimestampSupplier implements Function0 {

    public final int kind;

    public TimestampSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // toMillis truncates, so 1,999,999 ns becomes 1 ms.
                return Long.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime()));
            default:
                int detectorValue = DragGestureDetectorKt.a;
                return Boolean.TRUE;
        }
    }
}
