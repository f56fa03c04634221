/*
 * Re-invokes CommonComposables.renderModifiedItem for a captured MediaServerCardState, content holder and
 * Modifier whenever the composer calls it.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.ui.compose.MediaServerCardState;

public final class ModifiedRenderer implements Function2 {
    public final MediaServerCardState item;
    public final ComposeContentHolder contentHolder;
    public final Modifier modifier;

    public ModifiedRenderer(MediaServerCardState itemHolder, ComposeContentHolder composeContentHolder, Modifier modifier, int i) {
        this.item = itemHolder;
        this.contentHolder = composeContentHolder;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are a fixed constant rather than a stored value, so every replay sends the
        // same flags through updateChangedFlags, whatever the captured item or modifier are.
        int changed = RecomposeScopeImplKt.updateChangedFlags(385);
        CommonComposables.renderModifiedItem(item, contentHolder, modifier, composerImpl, changed);
        return Unit.INSTANCE;
    }
}
