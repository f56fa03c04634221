/*
 * A Function0 whose behavior is picked by kind. Kind 0 runs two Function0 actions one after the
 * other and returns Unit. Any other kind computes a selection magnifier center from a
 * SelectionManager and a MutableState holding the container IntSize, and returns that Offset
 * boxed.
 */
package app.ui.compose;

import app.compose.ValueBoxes;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionLambda implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SelectionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // runs both actions in order
                ((Function0) this.first).invoke();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            default:
                // The IntSize is read from the state on every invoke and passed as its packed
                // long, so the result follows the latest stored size.
                long containerSize = ((IntSize) ((MutableState) this.second).getValue()).getPackedValue();
                return ValueBoxes.boxOffset(SelectionManagerKt.calculateSelectionMagnifierCenterAndroid_O0kMr_c((SelectionManager) this.first, containerSize));
        }
    }
}
