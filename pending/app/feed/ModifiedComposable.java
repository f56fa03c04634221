/*
 * Restart lambda that calls SliderContent.render again with the value, index and modifier stored
 * at construction. The runtime supplies the composer as the first argument on each invocation.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import slider.SliderContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedComposable implements Function2 {
    public final int index;
    public final float value;
    public final Modifier modifier;
    public final int changed;

    public ModifiedComposable(final float value, final int index, final int changed, final Modifier modifier) {
        this.index = index;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // OR-ing 1 sets the lowest changed bit, which in Compose forces the callee to recompose
        // instead of skipping; the other bits keep the stability information recorded by the
        // original caller.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        float value = this.value;
        Modifier modifier = this.modifier;
        int index = this.index;
        // render takes its arguments in the order value, index, flags, composer, modifier, which
        // differs from this constructor's order.
        SliderContent.render(value, index, u, composer, modifier);
        return Unit.INSTANCE;
    }
}
