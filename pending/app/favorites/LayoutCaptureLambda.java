/*
 * One-argument callback whose action is picked by kind. Kind 0 stores the LayoutCoordinates it
 * receives into the target MutableState and returns Unit. Any other kind passes the target
 * LazyGridState and a Float to LazyGridState.c and returns that result.
 */
package app.favorites;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutCaptureLambda implements Function1 {

    public final int kind;
    public final Object target;

    public LayoutCaptureLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) value;
                ((MutableState) this.target).setValue(layoutCoordinates);
                return Unit.INSTANCE;
            default:
                // Casting null to Float succeeds, but unboxing it throws NullPointerException, and
                // a non-Float argument fails the cast.
                float floatValue = ((Float) value).floatValue();
                return LazyGridState.c((LazyGridState) this.target, floatValue);
        }
    }
}
