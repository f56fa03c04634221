package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media.PlaybackRecord;

public final class ChoiceComposable implements Function2 {
    public final PlaybackRecord item;
    public final Function0 onClick;
    public final Function0 onLongClick;

    /**
     * changedFlags is accepted but never stored.
     */
    public ChoiceComposable(PlaybackRecord item, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.item = item;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Both callbacks go to MediaCard unchanged. The mask is always built from a fixed 1.
        MediaCardsKt.MediaCard(this.item, this.onClick, this.onLongClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
