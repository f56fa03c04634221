/*
 * Re-invokes HeroComposables.CoverArt with the captured series, size, layout, colors, shadow and
 * modifier whenever Compose calls this with a Composer. Only the Composer argument is used; the
 * Integer argument is cast and null-checked.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shadow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShadowTextLambda implements Function2 {
    public final ChartSeries series;
    public final float size;
    public final PanoramaLayout layout;
    public final AppColors colors;
    public final Shadow shadow;
    public final Modifier modifier;
    public final int changed;

    public ShadowTextLambda(ChartSeries series, float size, PanoramaLayout layout, AppColors colors, Shadow shadow, Modifier modifier, int changed) {
        this.series = series;
        this.size = size;
        this.layout = layout;
        this.colors = colors;
        this.shadow = shadow;
        this.modifier = modifier;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The captured changed mask gets bit 0 set before updateChangedFlags, which marks the call
        // as forced; a mask of 2 becomes 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        HeroComposables.CoverArt(this.series, this.size, this.layout, this.colors, this.shadow, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
