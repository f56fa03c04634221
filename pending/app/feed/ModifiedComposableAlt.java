/*
 * Restart lambda that replays SliderContent.render with the stored value, index and modifier. It
 * takes the composer from the runtime's first argument and returns Unit when it finishes.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import slider.SliderContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedComposableAlt implements Function2 {
    public final int index;
    public final float value;
    public final Modifier modifier;
    public final int changed;

    public ModifiedComposableAlt(final float value, final int index, final int changed, final Modifier modifier) {
        this.index = index;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // The lowest bit set by changed | 1 tells the callee it must run its body on this replay.
        // The caller's other flag bits pass through updateChangedFlags, so argument stability is
        // still reported.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        float value = this.value;
        Modifier modifier = this.modifier;
        int index = this.index;
        SliderContent.render(value, index, u, composer, modifier);
        return Unit.INSTANCE;
    }
}
