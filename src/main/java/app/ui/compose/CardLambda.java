/*
 * Restart lambda for BadgeComposables.Badge. It keeps every Badge argument plus the caller's
 * changed and default masks, and on invoke calls Badge through the singleton INSTANCE with those
 * values in the order the constructor received them. The changed value passed to invoke is only
 * unboxed.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.data.model.AppearanceState;

public final class CardLambda implements Function2 {
    public final String label;
    public final AppearanceState appearance;
    public final float size;
    public final AppColors colors;
    public final Modifier modifier;
    public final boolean grayscale;
    public final int $$changed;
    public final int $$default;

    public CardLambda(String label, AppearanceState appearanceState, float size, AppColors appColors, Modifier modifier, boolean grayscale, int changed, int defaults) {
        this.label = label;
        this.appearance = appearanceState;
        this.size = size;
        this.colors = appColors;
        this.modifier = modifier;
        this.grayscale = grayscale;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is ORed into the saved changed mask before updateChangedFlags. The default mask
        // goes through unchanged, so parameters the caller left at their defaults stay defaulted
        // on the replay; for example, a saved mask of 0 becomes updateChangedFlags(1).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        BadgeComposables.INSTANCE.Badge(this.label, this.appearance, this.size, this.colors, this.modifier, this.grayscale, composerImpl, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
