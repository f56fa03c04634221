/*
 * Redraws a SectionButton for the captured landing row, includeDown flag and modifier when the
 * composer restarts this scope.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.sources.SourceLandingRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchRowLambda implements Function2 {
    public final SourceLandingRow row;
    public final boolean includeDown;
    public final Modifier modifier;

    public SwitchRowLambda(SourceLandingRow landingRow, boolean includeDown, Modifier modifier, int i) {
        this.row = landingRow;
        this.includeDown = includeDown;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are fixed at 1, the force bit, so SectionButton runs its body rather than
        // skipping on each restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        boolean z = this.includeDown;
        Modifier modifier = this.modifier;
        HomeScreenKt.SectionButton(this.row, z, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
