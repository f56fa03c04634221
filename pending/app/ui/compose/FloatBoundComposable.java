/*
 * Restarts DetailComposables.showDetailArtwork with the captured artwork and float. The Composer
 * is the first argument, and the incoming integer is read and then dropped.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatBoundComposable implements Function2 {

    public final TvDetailArtwork a;
    public final float b;

    public FloatBoundComposable(TvDetailArtwork tvDetailArtwork, float f, int i) {
        this.a = tvDetailArtwork;
        this.b = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // A fixed flag value of 1 is run through updateChangedFlags in place of the caller's
        // flags.
        DetailComposables.showDetailArtwork(this.a, this.b, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
