/*
 * Restart lambda that draws AnimationDefaults.floatContent again for the stored size, using the
 * composer passed in as its first argument.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatContentComposable implements Function2 {
    public final float size;

    public FloatContentComposable(final float size, final int n) {
        this.size = size;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // The flags come from the fixed value 7, so the stored size is the only input that differs
        // between instances.
        int u = RecomposeScopeImplKt.updateChangedFlags(7);
        AnimationDefaults.floatContent(size, composer, u);
        return Unit.INSTANCE;
    }
}
