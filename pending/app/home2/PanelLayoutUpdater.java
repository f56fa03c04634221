/*
 * Re-invokes LibraryComponents.LibraryRow with a captured library row, layout, theme and back and
 * select callbacks, using the composer handed to invoke.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PanelLayoutUpdater implements Function2 {
    public final HomePanoramaLibraryRow metrics;

    public final PanoramaLayout layout;

    public final AppColors theme;

    public final Function0 onBack;

    public final Function1 onSelect;

    public PanelLayoutUpdater(HomePanoramaLibraryRow metrics, PanoramaLayout layout, AppColors theme, Function0 onBack, Function1 onSelect, int i) {
        this.metrics = metrics;
        this.layout = layout;
        this.theme = theme;
        this.onBack = onBack;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // Flags are not captured, so updateChangedFlags always receives 1 and the changed argument
        // is only unboxed.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
        // onBack and onSelect are passed through unchanged, so LibraryRow alone decides when
        // either one fires.
        LibraryComponents.LibraryRow(this.metrics, this.layout, this.theme, this.onBack, this.onSelect, a, a1);
        return Unit.INSTANCE;
    }
}
