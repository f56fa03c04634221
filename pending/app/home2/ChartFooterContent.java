package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for PanoramaCardKt.drawCardLayout; the constructor's changed argument is not
 * stored.
 */
public final class ChartFooterContent implements Function2 {
    public final ChartTooltip content;
    public final AppColors options;
    public final PanoramaLayout state;
    public final String theme;

    public ChartFooterContent(String theme, ChartTooltip content, PanoramaLayout state, AppColors options, int changed) {
        this.theme = theme;
        this.content = content;
        this.state = state;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are a fixed constant on every call, and the incoming Integer is ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ChartTooltip chartTooltip = this.content;
        PanoramaLayout panoramaLayout = this.state;
        AppColors appColors = this.options;
        PanoramaCardKt.drawCardLayout(this.theme, chartTooltip, panoramaLayout, appColors, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
