/*
 * Restart lambda that calls LibraryComposablesKt.LibraryCounts again with the captured
 * MediaServerCardState and AppColors. It always passes updateChangedFlags(1) as the flags. The
 * changed number given to the constructor is not stored, and the one passed to invoke is only
 * unboxed.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ScreenLambda implements Function2 {
    public final MediaServerCardState uiState;
    public final AppColors colors;

    public ScreenLambda(MediaServerCardState serverCardState, AppColors appColors, int changed) {
        this.uiState = serverCardState;
        this.colors = appColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        LibraryComposablesKt.LibraryCounts(this.uiState, this.colors, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
