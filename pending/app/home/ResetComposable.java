/*
 * Captures nothing and renders HeroComponents.Badge with the given composer, always passing
 * updateChangedFlags(1) as the flags, placed before the composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetComposable implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        HeroComponents.Badge(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
