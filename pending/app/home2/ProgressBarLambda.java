/*
 * Draws a gradient scrim again: invoke calls HeroComposables.drawGradientScrim with the captured
 * color, top and bottom switches and start and end fractions. The Integer argument is only cast
 * and null-checked.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressBarLambda implements Function2 {
    public final long color;
    public final boolean showTop;
    public final boolean showBottom;
    public final float startFraction;
    public final float endFraction;
    public final int changed;

    public ProgressBarLambda(long color, boolean showTop, boolean showBottom, float startFraction, float endFraction, int changed) {
        this.color = color;
        this.showTop = showTop;
        this.showBottom = showBottom;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 marks the repeat call as forced; a captured mask of 0 goes into
        // updateChangedFlags as 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        HeroComposables.drawGradientScrim(this.color, this.showTop, this.showBottom, this.startFraction, this.endFraction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
