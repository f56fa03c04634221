/*
 * Supplier that always returns Boolean.TRUE. It reads field a first but ignores the value.
 */
package app.ui.gesture;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        int i = DragGestureDetectorKt.a;
        return Boolean.TRUE;
    }
}
