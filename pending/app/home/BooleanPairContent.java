/*
 * Re-invokes DialogTitleComposable.DialogToggles with the two stored booleans when Compose calls
 * this as a (Composer, Integer) function, and returns Unit.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanPairContent implements Function2 {
    public final boolean first;
    public final boolean second;

    public BooleanPairContent(int i, boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composerImpl = (Composer) p0;
        ((Integer) p1).getClass();
        // The Integer argument is only cast and never read; the flags passed on are built from the
        // fixed value 1.
        int composer = RecomposeScopeImplKt.updateChangedFlags(1);
        DialogTitleComposable.DialogToggles(this.first, this.second, composerImpl, composer);
        return Unit.INSTANCE;
    }
}
