/*
 * Renders HeroComponents.GradientScrim for a captured long token when invoked with a composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TokenComposable implements Function2 {
    public final long $token;

    public TokenComposable(long token, int changed) {
        this.$token = token;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // 7 already has its lowest bit set, so 7 | 1 stays 7, and the mask is the same constant on
        // every call.
        int flags = 7 | 1;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(flags);
        HeroComponents.GradientScrim(this.$token, composer, $changed);
        return Unit.INSTANCE;
    }
}
