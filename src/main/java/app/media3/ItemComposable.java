/*
 * Function2 that draws a SectionCard for one TextRecord with its click action, taking a Composer
 * and an Integer.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media.TextRecord;

public final class ItemComposable implements Function2 {
    public final TextRecord item;
    public final Function0 onClick;

    public ItemComposable(TextRecord item, Function0 onClick, int changedFlags) {
        this.item = item;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The second argument must be a non-null Integer, and its value is not forwarded: the card
        // always gets updateChangedFlags(1).
        MediaCardsKt.SectionCard(this.item, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
