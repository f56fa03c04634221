/*
 * Keeps the arguments of an ItemIndicator call and calls it again with them when invoked with a
 * composer. The saved changed mask gets its lowest bit set and goes through
 * RecomposeScopeImplKt.updateChangedFlags first. The second invoke argument is unused.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Every field is final and is read unchanged on each invoke, so repeated calls pass identical
 * values.
 */
public final class ItemRecomposer implements Function2 {
    public final float startPadding;
    public final float endPadding;
    public final long startColor;
    public final long endColor;
    public final boolean enabled;
    public final int changedBits;

    public ItemRecomposer(
            float startPadding,
            float endPadding,
            long startColor,
            long endColor,
            boolean enabled,
            int changedBits
    ) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.startColor = startColor;
        this.endColor = endColor;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // Setting bit 0 leaves the other bits alone, so a saved mask of 0 becomes 1 and a mask of
        // 4 becomes 5.
        int updatedChanged = changedBits | 1;
        // The remapped mask, not the raw saved one, is what ItemIndicator receives.
        int changed = RecomposeScopeImplKt.updateChangedFlags(updatedChanged);

        long startC = this.startColor;
        long endC = this.endColor;
        // The enabled field is passed in the boolean position that ItemIndicator takes after the
        // two colors.
        boolean expanded = this.enabled;

        // Arguments are passed in constructor order, with the composer and mask last.
        ComposableUpdaters.ItemIndicator(
                this.startPadding,
                this.endPadding,
                startC,
                endC,
                expanded,
                $composer,
                changed
        );

        return Unit.INSTANCE;
    }
}
