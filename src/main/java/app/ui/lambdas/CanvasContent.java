/*
 * Compose restart lambda that replays CanvasKt.Canvas with the stored modifier, draw block and
 * changed flags. It runs each time the recompose scope re-invokes it with a Composer.
 */
package app.ui.lambdas;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CanvasContent implements Function2 {
    public final Modifier modifier;
    public final Function1 onDraw;
    public final int changed;

    public CanvasContent(Modifier modifier, Function1 onDraw, int changed) {
        this.modifier = modifier;
        this.onDraw = onDraw;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composerImpl = (Composer) composer;
        ((Number) obj2).intValue();
        // OR-ing in bit 0 forces the replayed Canvas call to run rather than skip. The scope's own
        // flag argument is discarded.
        CanvasKt.Canvas(this.modifier, this.onDraw, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
