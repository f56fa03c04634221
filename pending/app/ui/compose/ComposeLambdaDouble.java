/*
 * Holds the arguments of one ScaledBox call so that invoke can repeat the call with whatever
 * composer the caller supplies. The scale, sizes, offsets, modifier and flags are passed on
 * exactly as stored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDouble implements Function2 {
    public final double scale;
    public final float width;
    public final float height;
    public final long offsetX;
    public final long offsetY;
    public final Modifier modifier;
    public final int flags;

    public ComposeLambdaDouble(double scale, float width, float height, long offsetX, long offsetY, Modifier modifier, int changed, int flags) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The changed flags start from the constant 48 | 1, which is 49. The invoke argument must
        // be a non-null Integer or the cast throws.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(48 | 1);
        Modifier modifier = this.modifier;
        int flags = this.flags;
        // flags goes through untouched as the last argument, separate from $changed.
        ComposableHelper.ScaledBox(this.scale, this.width, this.height, this.offsetX, this.offsetY, modifier, (Composer) composer, $changed, flags);
        return Unit.INSTANCE;
    }
}
