/*
 * Restart lambda for PanoramaCardKt.drawCardLayout. It keeps the title, ChartTooltip, layout and
 * colours of one call and passes them again, with the current Composer, each time Compose re-runs
 * that scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChartFooterContent implements Function2 {
    public final ChartTooltip card;
    public final AppColors colors;
    public final PanoramaLayout layout;
    public final String title;

    public ChartFooterContent(String title, ChartTooltip card, PanoramaLayout layout, AppColors colors, int changed) {
        this.title = title;
        this.card = card;
        this.layout = layout;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // A fixed 49 is mapped in place of stored flags, so every restart gives drawCardLayout the
        // same flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ChartTooltip chartTooltip = this.card;
        PanoramaLayout panoramaLayout = this.layout;
        AppColors appColors = this.colors;
        PanoramaCardKt.drawCardLayout(this.title, chartTooltip, panoramaLayout, appColors, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
