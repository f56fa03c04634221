/*
 * Re-invokes CommonComposables.renderActionRow for a captured content holder, a no-argument action
 * and a one-argument handler. It uses the composer passed to invoke and a fixed set of change
 * flags.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ActionRowRenderer implements Function2 {
    public final ComposeContentHolder contentHolder;
    public final Function0 firstAction;
    public final Function1 secondHandler;

    public ActionRowRenderer(ComposeContentHolder composeContentHolder, Function0 firstAction, Function1 secondHandler, int i) {
        this.contentHolder = composeContentHolder;
        this.firstAction = firstAction;
        this.secondHandler = secondHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are a constant, not a stored field, so every replay passes the same value
        // through updateChangedFlags no matter how the captured action and handler were built.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        CommonComposables.renderActionRow(contentHolder, firstAction, secondHandler, composerImpl, changed);
        return Unit.INSTANCE;
    }
}
