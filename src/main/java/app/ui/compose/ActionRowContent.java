/*
 * Compose holds an instance as the restart callback of the hint card and calls invoke with a
 * Composer whenever that scope recomposes, reusing the colors and add action captured on first
 * composition.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Restart lambda that re-runs ServerComposables.HintCard with the captured colors and action.
 */
public final class ActionRowContent implements Function2 {
    public final AppColors colors;
    public final Function0 onAdd;
    public final int changedFlags;

    public ActionRowContent(AppColors colors, Function0 onAdd, int changedFlags) {
        this.colors = colors;
        this.onAdd = onAdd;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer impl = (Composer) composer;
        ((Integer) changed).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ServerComposables.HintCard(this.colors, this.onAdd, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
