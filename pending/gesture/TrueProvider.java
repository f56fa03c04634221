package gesture;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import kotlin.jvm.functions.Function0;

/**
 * Provider that always returns true, whatever the caller's state.
 */
public final class TrueProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reading this static field makes sure DragGestureDetectorKt is initialized.
        int detectorField = DragGestureDetectorKt.a;
        return Boolean.TRUE;
    }
}
