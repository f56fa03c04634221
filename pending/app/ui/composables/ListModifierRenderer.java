/*
 * Replays CommonComposables.renderModifiedList with a captured list, content holder and
 * Modifier.Companion each time the composer invokes it.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ListModifierRenderer implements Function2 {
    public final List items;
    public final ComposeContentHolder contentHolder;
    /**
     * The field is typed as Modifier.Companion, the empty modifier, so this renderer can only
     * forward the default modifier and never a chained one.
     */
    public final Modifier.Companion modifier;

    public ListModifierRenderer(List list, ComposeContentHolder composeContentHolder, Modifier.Companion modifier, int i) {
        this.items = list;
        this.contentHolder = composeContentHolder;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the constant 1 run through updateChangedFlags, which forces every replay.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CommonComposables.renderModifiedList(items, contentHolder, modifier, composerImpl, changed);
        return Unit.INSTANCE;
    }
}
