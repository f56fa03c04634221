/*
 * Stores a float, colors and a changed mask; invoke feeds the float straight through as Divider's
 * first argument, with no unit conversion.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Reruns Divider with the captured start padding and colors.
 */
public final class SpacingRecompose implements Function2 {
    public final float startPadding;
    public final AppColors colors;
    public final int changed;

    public SpacingRecompose(float f, AppColors appColors, int changed) {
        this.startPadding = f;
        this.colors = appColors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).intValue();
        // The stored mask is ORed with 1, so a saved 0 passes 1 to updateChangedFlags; the int
        // given to invoke is only unboxed.
        ServerComposables.Divider(this.startPadding, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
