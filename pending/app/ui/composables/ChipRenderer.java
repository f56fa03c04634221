/*
 * Re-invokes DetailRowContent.renderChip for a captured MediaServerCardState and content holder each time
 * the composer calls it, and returns Unit.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.ui.compose.MediaServerCardState;

public final class ChipRenderer implements Function2 {
    public final MediaServerCardState item;
    public final ComposeContentHolder contentHolder;

    public ChipRenderer(MediaServerCardState itemHolder, ComposeContentHolder composeContentHolder, int i) {
        this.item = itemHolder;
        this.contentHolder = composeContentHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags start from the constant 1, the same force bit the other renderers OR in, so
        // every replay of the chip is forced regardless of obj2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DetailRowContent.renderChip(item, contentHolder, composerImpl, changed);
        return Unit.INSTANCE;
    }
}
