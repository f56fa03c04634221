/*
 * Restart block for ProgressBar. When invoked with a composer, it calls ProgressBar again with the
 * captured progress, colors, height and modifier, and with the flag words saved at construction.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableReinvoker implements Function2 {

    public final double progress;
    public final long progressColor;
    public final long trackColor;
    public final float height;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableReinvoker(double progress, long progressColor, long trackColor, float height,
                               Modifier modifier, int changedFlags, int defaultFlags) {
        this.progress = progress;
        this.progressColor = progressColor;
        this.trackColor = trackColor;
        this.height = height;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        double progress = this.progress;
        long progressColor = this.progressColor;
        long trackColor = this.trackColor;
        float height = this.height;
        Modifier modifier = this.modifier;
        int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        UiComponents.ProgressBar(progress, progressColor, trackColor, height, modifier, (Composer) composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
