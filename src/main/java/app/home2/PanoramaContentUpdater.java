package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes ItemDialogs.ItemOptionsDialog with the captured arguments. */
public final class PanoramaContentUpdater implements Function2 {
    public final ChartSeries state;

    public final AppColors theme;

    public final Function0 onSelect;

    public final Function0 onDismiss;

    /**
     * The trailing int is not kept. The flags passed on are fixed in invoke.
     */
    public PanoramaContentUpdater(ChartSeries state, AppColors theme, Function0 onSelect, Function0 onDismiss, int i) {
        this.state = state;
        this.theme = theme;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // Every recomposition passes the fixed value 385 through updateChangedFlags, whatever the
        // changed argument holds.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(385);
        ItemDialogs.ItemOptionsDialog(this.state, this.theme, this.onSelect, this.onDismiss, a, a1);
        return Unit.INSTANCE;
    }
}
