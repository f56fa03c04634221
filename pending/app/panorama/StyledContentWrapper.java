/*
 * Keeps one RankedItemCard call's arguments so the composition runtime can replay it through
 * invoke, which casts its first argument to Composer and ignores the second. Nothing is recomputed
 * on restart, so the same index, progress and selection values are sent each time.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition restart for RankedItemCard. It re-runs with the captured index, item, progress,
 * selection and click callback, keeping the caller's changed bits with bit 0 added.
 */
public final class StyledContentWrapper implements Function2 {
    public final int index;
    public final ItemDetails item;
    public final float progress;
    public final boolean selected;
    public final PanoramaColorScheme colors;
    public final Function0 onClick;
    /**
     * Combined with 1 in invoke before updateChangedFlags, so a changed value of 0 becomes an
     * input of 1.
     */
    public final int changed;

    public StyledContentWrapper(int index, ItemDetails item, float progress, boolean selected,
            PanoramaColorScheme colors, Function0 onClick, int changed) {
        this.index = index;
        this.item = item;
        this.progress = progress;
        this.selected = selected;
        this.colors = colors;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SourceComponents.RankedItemCard(index, item, progress, selected, colors, onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
