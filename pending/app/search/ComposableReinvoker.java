package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ProgressBar. When its scope is recomposed, it calls ProgressBar again with the
 * arguments captured at first composition.
 */
public final class ComposableReinvoker implements Function2 {

    public final double weight;
    public final long minSize;
    public final long color;
    public final float radius;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableReinvoker(double weight, long minSize, long color, float radius,
                               Modifier modifier, int changedFlags, int defaultFlags) {
        this.weight = weight;
        this.minSize = minSize;
        this.color = color;
        this.radius = radius;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        double weight = this.weight;
        long minSize = this.minSize;
        long color = this.color;
        float radius = this.radius;
        Modifier modifier = this.modifier;
        // Setting the lowest bit of the saved flags marks the restarted call as forced, so
        // ProgressBar runs instead of being skipped as unchanged.
        int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        UiComponents.ProgressBar(weight, minSize, color, radius, modifier, (Composer) composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
