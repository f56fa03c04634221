/*
 * Stores a modifier and a draw lambda, and on each call draws them with Compose's Canvas under the
 * composer it receives.
 */
package app.ui.compose;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CanvasLambda implements Function2 {
    /**
     * Draw callback given to Canvas; it receives the draw scope.
     */
    public final Function1 content;
    public final Modifier modifier;

    /**
     * The changed argument is not stored; only the modifier and content are kept.
     */
    public CanvasLambda(Modifier modifier, Function1 content, int changed) {
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be the composer; the second is not read.
        Composer composer = (Composer) p1;
        // Change flags passed to Canvas always come from updateChangedFlags(1), whatever the
        // constructor received.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CanvasKt.Canvas(modifier, content, composer, changed);
        return Unit.INSTANCE;
    }
}
