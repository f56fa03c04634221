/*
 * Runs one of three actions chosen by kind, using two untyped fields whose meaning depends on that
 * kind. Kind 0 runs two Function0 callbacks, kind 1 computes a selection magnifier position, and
 * any other kind passes a string to a Function1.
 */
package app.mediasource.ui;

import app.compose.ValueBoxes;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiActionCallback implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // first runs before second, so any effect of the first callback is visible when the
            // second runs.
            case 0:
                ((Function0) this.first).invoke();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 1:
                // Reads the current IntSize from the MutableState at call time, so the latest
                // measured size is used.
                long j = ((IntSize) ((MutableState) this.second).getValue()).getPackedValue();
                // The Offset from the selection manager and size is boxed through
                // ValueBoxes.boxOffset so it can be returned as an Object.
                return ValueBoxes.boxOffset(SelectionManagerKt.calculateSelectionMagnifierCenterAndroid_O0kMr_c((SelectionManager) this.first, j));
            // Every kind other than 0 and 1 lands here, and the cast of second to String fails if
            // a non-string was stored.
            default:
                ((Function1) this.first).invoke((String) this.second);
                return Unit.INSTANCE;
        }
    }
}
