/*
 * Re-invokes ItemDialogs.ItemOptionsDialog for a captured ChartSeries with a theme and dismiss and
 * open callbacks, using the composer passed to invoke.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes ItemDialogs.ItemOptionsDialog with the captured arguments. */
public final class PanoramaContentUpdater implements Function2 {
    public final ChartSeries item;

    public final AppColors theme;

    public final Function0 onDismiss;

    /**
     * onDismiss and onOpen share a type, so their order in the constructor and in the dialog call
     * has to be kept matching by hand.
     */
    public final Function0 onOpen;

    public PanoramaContentUpdater(ChartSeries item, AppColors theme, Function0 onDismiss, Function0 onOpen, int i) {
        this.item = item;
        this.theme = theme;
        this.onDismiss = onDismiss;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // A fixed 385 is passed to updateChangedFlags instead of stored flags, so every re-run
        // gets the same flags.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(385);
        ItemDialogs.ItemOptionsDialog(this.item, this.theme, this.onDismiss, this.onOpen, a, a1);
        return Unit.INSTANCE;
    }
}
