/*
 * Repeats a LibraryComponents.EmptyState call with a captured theme, modifier and click callback
 * each time it is invoked with a composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PanelContentUpdater implements Function2 {
    public final AppColors theme;

    public final Modifier modifier;

    public final Function0 onClick;

    public PanelContentUpdater(AppColors appColors, Modifier modifier, Function0 onClick, int i) {
        this.theme = appColors;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer)composer;
        ((Number)changed).intValue();
        // No flags are captured here, so updateChangedFlags always receives 1, whatever changed
        // value comes in.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
        LibraryComponents.EmptyState(this.theme, this.modifier, this.onClick, a, a1);
        return Unit.INSTANCE;
    }
}
