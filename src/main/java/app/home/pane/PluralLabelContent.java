/*
 * Calls PlayerComposables.showPluralLabel with the captured shown and inProgress counts and the
 * colors on each invoke with a Composer, ignoring the second argument.
 */
package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

public final class PluralLabelContent implements Function2 {
    public final int shown;
    public final int inProgress;
    public final AppColors colors;

    public PluralLabelContent(int shown, int inProgress, AppColors colors, int changedFlags) {
        this.shown = shown;
        this.inProgress = inProgress;
        this.colors = colors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // The flag value is fixed at updateChangedFlags(1); no constructor value feeds into it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComposables.INSTANCE.showPluralLabel(this.shown, this.inProgress, this.colors, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
