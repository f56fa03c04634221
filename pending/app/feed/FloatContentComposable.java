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
    private final int n;

    public FloatContentComposable(final float size, final int n) {
        this.size = size;
        this.n = n;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // The flags come from the caller's changed flags stored with the size, so size changes
        // are seen by the content.
        int u = RecomposeScopeImplKt.updateChangedFlags(n | 1);
        AnimationDefaults.floatContent(size, composer, u);
        return Unit.INSTANCE;
    }
}
