/*
 * Replays UiComponents.TintedIcon with a captured int iconRes, color, size and modifier, plus the
 * caller's changed mask and default flags.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TintedIconContent implements Function2 {
    public final int iconRes;
    public final long color;
    public final float size;
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    /**
     * The parameter order differs from the field order and from the call order: size comes first,
     * then iconRes, changed, flags, color and modifier. Callers must follow this order, not
     * TintedIcon's.
     */
    public TintedIconContent(float f, int iconRes, int changed, int flags, long color, Modifier modifier) {
        this.iconRes = iconRes;
        this.color = color;
        this.size = f;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer innerComposer = (Composer) obj;
        ((Integer) obj2).getClass();

        // As in the other blocks here, 1 is ORed into the stored mask before updateChangedFlags,
        // while flags goes through unchanged.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        Modifier modifier = this.modifier;
        int flags = this.flags;

        UiComponents.TintedIcon(
                this.iconRes,
                this.color,
                this.size,
                modifier,
                innerComposer,
                updatedChanged,
                flags
        );

        return Unit.INSTANCE;
    }
}
