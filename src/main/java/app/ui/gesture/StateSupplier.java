/*
 * Supplier selected by kind. Kind 1 returns a LazyGridState starting at index 0 and offset 0. Kind
 * 0 and any other value return Unit.
 */
package app.ui.gesture;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final int kind;

    public StateSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // A new instance is created on each call, so a caller that needs to keep the
                // scroll position must hold on to the state it received.
                return new LazyGridState(0, 0);
            default:
                return Unit.INSTANCE;
        }
    }
}
