/*
 * Restart lambda for PlaceholderComposables.seasonContent that passes the stored seasons state and
 * holder again, along with the composer supplied by the runtime.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final SeasonsState seasonsState;
    public final ComposeContentHolder holder;
    public final int changed;

    public ComposableWrapper(SeasonsState seasonsState, ComposeContentHolder holder, final int changed) {
        this.seasonsState = seasonsState;
        this.holder = holder;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int intValue = ((Number)p1).intValue();
        // Adding 1 to the stored changed value forces seasonContent to recompose on this replay.
        // The caller's other bits pass through updateChangedFlags so argument stability is still
        // reported.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SeasonsState seasonsState = this.seasonsState;
        ComposeContentHolder holder = this.holder;
        PlaceholderComposables.seasonContent(seasonsState, holder, composer, u);
        return Unit.INSTANCE;
    }
}
