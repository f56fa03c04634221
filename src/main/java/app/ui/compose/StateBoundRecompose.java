/*
 * Keeps colors, an action and a changed mask to rerun ServerComposables.EmptyState on the Composer
 * passed to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class StateBoundRecompose implements Function2 {
    public final AppColors colors;
    public final Function0 action;
    public final int changed;

    public StateBoundRecompose(AppColors appColors, Function0 action, int changed) {
        this.colors = appColors;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).intValue();
        // The fields are read without this but are the same stored values; the mask passed on is
        // the saved one with bit 0 set, so 4 becomes 5.
        ServerComposables.EmptyState(colors, action, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
