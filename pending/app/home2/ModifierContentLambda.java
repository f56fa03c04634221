/*
 * Re-invokes PanoramaCardKt.NumberBadge with a captured size, number, color and modifier, plus the
 * caller's changed and defaults masks.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContentLambda implements Function2 {
    public final int number;
    public final float size;
    public final long color;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * The constructor's parameter order differs from the field order: callers pass size first,
     * then number, and the modifier last.
     */
    public ModifierContentLambda(float size, int number, int changed, int defaults, long color, Modifier modifier) {
        this.number = number;
        this.size = size;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // NumberBadge takes the composer before the modifier, and the changed mask gets bit 0 set
        // first, so 6 becomes 7.
        PanoramaCardKt.NumberBadge(this.size, this.number, updateChangedFlags, this.defaults, this.color, composer, this.modifier);
        return Unit.INSTANCE;
    }
}
