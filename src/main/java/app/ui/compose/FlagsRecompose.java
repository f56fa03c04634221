/*
 * Stores two flags, colors and a changed mask for a later RadarIcon call made through invoke on
 * whichever Composer is supplied.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Reruns RadarIcon, with active and alt passed in constructor order.
 */
public final class FlagsRecompose implements Function2 {
    public final boolean active;
    public final boolean alt;
    public final AppColors colors;
    public final int changed;

    public FlagsRecompose(boolean active, boolean alt, AppColors appColors, int changed) {
        this.active = active;
        this.alt = alt;
        this.colors = appColors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).intValue();
        // changed here is the stored field; ORing in 1 sets the low bit while keeping the caller's
        // other bits, so a saved 6 becomes 7.
        ServerComposables.RadarIcon(this.active, this.alt, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
