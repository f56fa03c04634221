/*
 * Captures colors, an enabled flag and two actions so DraftComposer.ActionBar can be called again
 * on a supplied Composer; invoke forwards them in the same order they were stored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ToggleRecompose implements Function2 {
    public final AppColors colors;
    public final boolean enabled;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public ToggleRecompose(AppColors appColors, boolean z, Function0 function0, Function0 function02, int i) {
        this.colors = appColors;
        this.enabled = z;
        this.firstAction = function0;
        this.secondAction = function02;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // firstAction and secondAction keep their constructor order, so swapping them at
        // construction swaps the slots they fill in ActionBar; the mask is always built from 1.
        DraftComposer.ActionBar(this.colors, this.enabled, this.firstAction, this.secondAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
