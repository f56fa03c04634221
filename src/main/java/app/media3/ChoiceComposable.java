/*
 * Function2 that draws one MediaCard for the stored PlaybackRecord with its long-click and click
 * actions when invoked with a Composer and an Integer.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media.PlaybackRecord;

public final class ChoiceComposable implements Function2 {
    public final PlaybackRecord item;
    public final Function0 onLongClick;
    public final Function0 onClick;

    public ChoiceComposable(PlaybackRecord item, Function0 onLongClick, Function0 onClick, int changedFlags) {
        this.item = item;
        this.onLongClick = onLongClick;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The second argument must be a non-null Integer, since the cast and getClass above throw
        // otherwise. Its value is not used, and updateChangedFlags always receives 1.
        MediaCardsKt.MediaCard(this.item, this.onLongClick, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
