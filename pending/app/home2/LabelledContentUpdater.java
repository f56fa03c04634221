/*
 * Stores the seven arguments of one ServiceBadge call and repeats that call on each invoke with
 * the composer it is given; TitledLabelUpdater has the same fields and does the same thing.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes LibraryComponents.ServiceBadge with the captured arguments. */
public final class LabelledContentUpdater implements Function2 {
    public final String label;

    public final float alpha;

    public final AppColors theme;

    public final Modifier modifier;

    public final boolean enabled;

    public final int flags;

    public final int extraFlags;

    public LabelledContentUpdater(String label, float alpha, AppColors theme, Modifier modifier, boolean enabled,
                                  int flags, int extraFlags) {
        this.label = label;
        this.alpha = alpha;
        this.theme = theme;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // Only flags gets the low bit set and goes through updateChangedFlags; extraFlags reaches
        // ServiceBadge as captured, as its last argument. The changed argument is unboxed but does
        // not affect either value.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LibraryComponents.ServiceBadge(this.label, this.alpha, this.theme, this.modifier, this.enabled, a, a1, this.extraFlags);
        return Unit.INSTANCE;
    }
}
