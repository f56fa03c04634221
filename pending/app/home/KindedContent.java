/*
 * Chooses between two composable calls by kind: kind 0 treats the target as a String and composes
 * HeroComponents.Backdrop with it, and any other kind treats the target as an InfiniteTransition
 * and runs it.
 */
package app.home;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KindedContent implements Function2 {
    public final int kind;
    public final Object target;

    public KindedContent(int i, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composerImpl = (Composer) p0;
        ((Integer) p1).getClass();
        // The target's type must match the kind; for example, kind 0 with an InfiniteTransition
        // target fails the String cast with ClassCastException.
        switch (this.kind) {
            case 0:
                int composer = RecomposeScopeImplKt.updateChangedFlags(1);
                String surfaceName = (String) this.target;
                HeroComponents.Backdrop(surfaceName, composerImpl, composer);
                return Unit.INSTANCE;
            default:
                InfiniteTransition owner = (InfiniteTransition) this.target;
                owner.run$animation_core(RecomposeScopeImplKt.updateChangedFlags(1), composerImpl);
                return Unit.INSTANCE;
        }
    }
}
