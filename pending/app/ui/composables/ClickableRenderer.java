/*
 * Replays CommonComposables.renderClickable with a captured content holder and click callback
 * whenever the composer invokes it.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ClickableRenderer implements Function2 {
    public final ComposeContentHolder contentHolder;
    public final Function1 onClick;
    /**
     * These are the change flags from the original call, kept so that each replay starts from
     * them.
     */
    public final int changed;

    public ClickableRenderer(ComposeContentHolder composeContentHolder, Function1 function1, int i) {
        this.contentHolder = composeContentHolder;
        this.onClick = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting the lowest bit before updateChangedFlags forces the replayed call to run.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CommonComposables.renderClickable(contentHolder, onClick, composerImpl, i);
        return Unit.INSTANCE;
    }
}
