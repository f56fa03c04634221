/*
 * Restart lambda for HeroComposables.HeroCard. It keeps the fifteen values of one HeroCard call:
 * the ChartSeries, layout, colours, three floats, a long, three booleans, four no-argument actions
 * and a one-argument onWrapForward callback. It passes them back to HeroCard unchanged whenever
 * Compose re-runs that scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartSeriesContent implements Function2 {
    public final boolean content;
    public final float duration;
    public final long height;
    public final float items;
    public final PanoramaLayout onA;
    public final Function0 onB;
    public final Function0 onC;
    public final Function0 onD;
    public final Function0 onE;
    public final Function1 onWrapForward;
    public final float options;
    public final boolean radius;
    public final ChartSeries state;
    public final AppColors theme;
    public final boolean width;

    /**
     * Arguments arrive in HeroCard's own parameter order, and invoke replays them in that same
     * order.
     */
    public ChartSeriesContent(ChartSeries state, PanoramaLayout onA, AppColors theme, float items, float duration, long height, boolean content, float options, boolean width, boolean radius, Function0 onB, Function0 onC, Function0 onD, Function0 onE, Function1 onWrapForward, int changed) {
        this.state = state;
        this.onA = onA;
        this.theme = theme;
        this.items = items;
        this.duration = duration;
        this.height = height;
        this.content = content;
        this.options = options;
        this.width = width;
        this.radius = radius;
        this.onB = onB;
        this.onC = onC;
        this.onD = onD;
        this.onE = onE;
        this.onWrapForward = onWrapForward;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are built from the constant 1 rather than from a stored value, so every
        // restart hands HeroCard identical flags whatever the original caller passed.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PanoramaLayout panoramaLayout = this.onA;
        AppColors appColors = this.theme;
        Function0 function0 = this.onE;
        Function1 function1 = this.onWrapForward;
        HeroComposables.HeroCard(this.state, panoramaLayout, appColors, this.items, this.duration, this.height, this.content, this.options, this.width, this.radius, this.onB, this.onC, this.onD, function0, function1, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
