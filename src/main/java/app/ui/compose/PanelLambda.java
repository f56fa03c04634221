/*
 * Calls ServerGrid with colors, column count, onAdd and onAddDiscovered, then the Composer and the
 * flags. The flags are always updateChangedFlags(1). Neither the constructor's changed argument
 * nor the one passed to invoke is stored or read beyond unboxing.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Restart callback that replays ServerGrid with the captured colors, columns and both callbacks.
 */
public final class PanelLambda implements Function2 {
    public final AppColors colors;
    public final Function1 onAdd;
    public final int columns;
    public final Function1 onAddDiscovered;

    /**
     * The constructor order puts columns before the two callbacks, which is the same order the
     * ServerGrid call uses.
     */
    public PanelLambda(AppColors appColors, int columns, Function1 onAdd, Function1 onAddDiscovered, int changed) {
        this.colors = appColors;
        this.columns = columns;
        this.onAdd = onAdd;
        this.onAddDiscovered = onAddDiscovered;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        AppColors colors = this.colors;
        Function1 onAdd = this.onAdd;
        ServerComposables.ServerGrid(colors, this.columns, onAdd, this.onAddDiscovered, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
