/*
 * Restart block for ComposeScreens.MeasuredList. It stores the item list, item height, spacing,
 * the three colors and the modifier. When invoked with a composer, it calls MeasuredList again
 * with those same values.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MeasuredListContent implements Function2 {
    public final List items;
    public final float itemHeight;
    public final float spacing;
    public final long containerColor;
    public final long contentColor;
    public final long dividerColor;
    public final Modifier modifier;

    public MeasuredListContent(List items, float itemHeight, float spacing, long containerColor, long contentColor,
            long dividerColor, Modifier modifier, int changedFlags) {
        this.items = items;
        this.itemHeight = itemHeight;
        this.spacing = spacing;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.dividerColor = dividerColor;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The incoming int is not used for the changed value. updateChangedFlags(1) supplies it,
        // with only the lowest bit requested.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposeScreens.MeasuredList(this.items, this.itemHeight, this.spacing, this.containerColor, this.contentColor, this.dividerColor, this.modifier, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
