/*
 * Re-runs ServerComposables.ServerCardSurface with a captured modifier and click callback once it
 * is handed a Composer. The constructor only stores the two values, and invoke casts its first
 * argument to Composer and forwards everything with a new changed mask.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProviderIconRecomposer implements Function2 {

    public final Modifier modifier;
    public final Function0 onClick;

    public ProviderIconRecomposer(Modifier modifier, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only bit 1 is set, so ServerCardSurface gets no per-argument change information and must
        // compare its arguments itself.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerComposables.ServerCardSurface(this.modifier, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
