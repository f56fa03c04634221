/*
 * Holds every argument of one ItemLayout call so the call can be made again later with the same
 * values. When invoked with a composer, it sets the lowest bit of the saved changed mask and
 * passes the mask through RecomposeScopeImplKt.updateChangedFlags. It then calls
 * ComposableUpdaters.ItemLayout with the saved fields, that composer and the two masks. The second
 * invoke argument is ignored. The fields are final, so each call repeats the same values.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemLayoutRecomposer implements Function2 {
    public final Integer maxCount;
    public final float startOffset;
    public final float endOffset;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final boolean visible;
    public final Function1 onChange;
    public final Modifier modifier;
    /**
     * Changed mask saved from the original call; invoke sets its lowest bit before it is
     * forwarded.
     */
    public final int changedBits;
    /**
     * Second mask, forwarded to ItemLayout as is, with no bit changes.
     */
    public final int extraFlags;

    public ItemLayoutRecomposer(
            Integer maxCount,
            float startOffset,
            float endOffset,
            long startTime,
            long endTime,
            boolean enabled,
            boolean visible,
            Function1 onChange,
            Modifier modifier,
            int changedBits,
            int extraFlags
    ) {
        this.maxCount = maxCount;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.visible = visible;
        this.onChange = onChange;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // OR-ing in 1 always sets bit 0 and keeps the other bits, so a saved mask of 6 becomes 7
        // and a mask of 7 stays 7.
        int updatedChanged = changedBits | 1;
        // The runtime remaps the mask before it reaches ItemLayout, so the callee never gets the
        // raw saved bits.
        int changed = RecomposeScopeImplKt.updateChangedFlags(updatedChanged);

        Modifier mod = this.modifier;
        int composerChanged = this.extraFlags;

        // Argument order must match ItemLayout's parameter order, with the composer followed by
        // the two masks at the end.
        ComposableUpdaters.ItemLayout(
                this.maxCount,
                this.startOffset,
                this.endOffset,
                this.startTime,
                this.endTime,
                this.enabled,
                this.visible,
                this.onChange,
                mod,
                $composer,
                changed,
                composerChanged
        );

        return Unit.INSTANCE;
    }
}
