/*
 * Keeps the arguments of a ListContent call and calls it again with them when invoked with a
 * composer. The forwarded changed mask always comes from RecomposeScopeImplKt.updateChangedFlags
 * applied to 1, whatever was passed to the constructor.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListContentRecomposer implements Function2 {
    public final List items;
    public final float startPadding;
    public final float endPadding;
    public final long startColor;
    public final long endColor;
    public final long contentColor;
    public final Modifier modifier;

    /**
     * The trailing int argument is not stored. Only the list, paddings, colors and modifier are
     * kept.
     */
    public ListContentRecomposer(
            List items,
            float startPadding,
            float endPadding,
            long startColor,
            long endColor,
            long contentColor,
            Modifier modifier,
            int changedBits
    ) {
        this.items = items;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.startColor = startColor;
        this.endColor = endColor;
        this.contentColor = contentColor;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The constant 1 gives the same mask on every invocation.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);

        Modifier mod = this.modifier;

        // The list reference is passed as saved, so changes to it made elsewhere show in later
        // calls.
        ComposableUpdaters.ListContent(
                this.items,
                this.startPadding,
                this.endPadding,
                this.startColor,
                this.endColor,
                this.contentColor,
                mod,
                $composer,
                changed
        );

        return Unit.INSTANCE;
    }
}
