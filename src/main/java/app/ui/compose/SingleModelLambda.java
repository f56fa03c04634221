/*
 * Restart lambda that redraws ServerComposables.HeaderBanner with the captured AppColors, using
 * updateChangedFlags(1) as the flags on every call. Neither the constructor's changed argument nor
 * invoke's is kept or read beyond unboxing.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class SingleModelLambda implements Function2 {
    public final AppColors colors;

    public SingleModelLambda(AppColors appColors, int changed) {
        this.colors = appColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerComposables.HeaderBanner(this.colors, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
