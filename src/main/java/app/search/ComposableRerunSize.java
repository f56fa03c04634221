/*
 * Recomposes a loading spinner from three captured values whenever the runtime asks for a restart.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for LoadingSpinner. It re-runs it with the captured color, size and modifier.
 */
public final class ComposableRerunSize implements Function2 {

    public final long color;
    public final float size;
    public final Modifier modifier;

    public ComposableRerunSize(long color, float size, Modifier modifier, int changed) {
        this.color = color;
        this.size = size;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        long color = this.color;
        float size = this.size;
        Modifier modifier = this.modifier;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        UiComponents.LoadingSpinner(color, size, modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
