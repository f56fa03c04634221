/*
 * Re-runs ComposeUiUtils.drawAmbientBackground with a captured artwork tone and theme, using the
 * composer passed to invoke.
 */
package app.home2;

import app.home.HomeArtworkTone;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelHeaderUpdater implements Function2 {
    public final HomeArtworkTone tone;

    public final AppColors theme;

    public PanelHeaderUpdater(HomeArtworkTone tone, AppColors appColors, int i) {
        this.tone = tone;
        this.theme = appColors;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // No flags are stored, so updateChangedFlags is always called with 1 and the changed
        // argument is discarded.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposeUiUtils.drawAmbientBackground(this.tone, this.theme, a, a1);
        return Unit.INSTANCE;
    }
}
