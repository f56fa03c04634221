/*
 * Reruns the Canvas composable with the modifier and draw callback captured at construction. The
 * incoming changed value is read but discarded; flags come from updateChangedFlags(1) instead, so
 * Canvas is re-executed with bit 0 set rather than with the caller's change bits.
 */
package foundation;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CanvasComposable implements Function2 {

    public final Modifier modifier;
    public final Function1 onDraw;

    public CanvasComposable(Modifier modifier, Function1 onDraw, int arity) {
        this.modifier = modifier;
        this.onDraw = onDraw;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();

        // The constant 1 replaces the caller's flags entirely.
        int changedAll = RecomposeScopeImplKt.updateChangedFlags(1);

        Modifier modifier = this.modifier;
        Function1 onDraw = this.onDraw;

        CanvasKt.Canvas(modifier, onDraw, composer, changedAll);

        return Unit.INSTANCE;
    }
}
