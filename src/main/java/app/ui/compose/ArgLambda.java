/*
 * Keeps the colors, a Function1 callback and a changed mask so ServerComposables.ServerSection can
 * be called again with a Composer. The flags sent are the stored mask with bit 0 set, passed
 * through updateChangedFlags. invoke does nothing with its own changed value beyond unboxing it.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Restart callback that replays ServerSection. The colors field holds the AppColors.
 */
public final class ArgLambda implements Function2 {
    public final Function1 onAddDiscovered;
    public final AppColors colors;
    public final int $$changed;

    public ArgLambda(AppColors appColors, Function1 onAddDiscovered, int changed) {
        this.colors = appColors;
        this.onAddDiscovered = onAddDiscovered;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        ServerComposables.ServerSection(this.colors, this.onAddDiscovered, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
