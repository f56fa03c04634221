/*
 * Replays ServerComposables.LatencyStats with the captured MediaServerOverview and AppColors when
 * Compose invokes it with a Composer. The flags passed on are the captured $$changed with its
 * lowest bit set, run through updateChangedFlags. The changed argument given to invoke is only
 * unboxed.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media.MediaServerOverview;

public final class ActionBarLambda implements Function2 {
    public final int $$changed;
    public final AppColors colors;
    public final MediaServerOverview overview;

    public ActionBarLambda(MediaServerOverview overview, AppColors appColors, int changed) {
        this.overview = overview;
        this.colors = appColors;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ServerComposables.LatencyStats(this.overview, this.colors, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
