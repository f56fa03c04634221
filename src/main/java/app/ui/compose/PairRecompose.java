/*
 * Captures a MediaServerCardState and colors so LibraryComposablesKt.LibraryCounts can be called
 * again; invoke passes both with the Composer it receives and a mask built from the constant 1,
 * whatever int arrives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class PairRecompose implements Function2 {
    public final MediaServerCardState state;
    public final AppColors colors;

    public PairRecompose(MediaServerCardState serverCardState, AppColors appColors, int i) {
        this.state = serverCardState;
        this.colors = appColors;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        LibraryComposablesKt.LibraryCounts(this.state, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
