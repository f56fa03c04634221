/*
 * Keeps every argument of a SliderLike call and repeats that call when invoked with a composer.
 * These are a boxed value, a float range, two colour longs, enabled and visible switches, a change
 * callback and a modifier. Nothing is computed at construction; invoke only builds the changed
 * flags and forwards the rest.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaSliderLike implements Function2 {
    /**
     * Kept boxed and passed on as is, so a null value reaches SliderLike unchanged.
     */
    public final Integer value;
    public final float min;
    public final float max;
    public final long startColor;
    public final long endColor;
    public final boolean enabled;
    public final boolean visible;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int flags;
    public final int extraFlags;

    public ComposeLambdaSliderLike(Integer value, float min, float max, long startColor, long endColor, boolean enabled, boolean visible, Function1 onChange, Modifier modifier, int flags, int extraFlags) {
        this.value = value;
        this.min = min;
        this.max = max;
        this.startColor = startColor;
        this.endColor = endColor;
        this.enabled = enabled;
        this.visible = visible;
        this.onChange = onChange;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // For flags of 8, the OR yields 9 before updateChangedFlags. extraFlags follows separately
        // at the end.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        int extraFlags = this.extraFlags;
        ComposableHelper.SliderLike(this.value, this.min, this.max, this.startColor, this.endColor, this.enabled, this.visible, this.onChange, modifier, (Composer) composer, $changed, extraFlags);
        return Unit.INSTANCE;
    }
}
