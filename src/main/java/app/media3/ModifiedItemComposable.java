/*
 * Function2 that draws a WideMediaCard for one PlaybackRecord with a stored Modifier and click
 * action.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media.PlaybackRecord;

public final class ModifiedItemComposable implements Function2 {
    public final PlaybackRecord item;
    public final Modifier modifier;
    public final Function0 onClick;

    public ModifiedItemComposable(PlaybackRecord item, Modifier modifier, Function0 onClick, int changedFlags) {
        this.item = item;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The mask is always updateChangedFlags(1) and the last argument a fixed 0, so only the
        // stored fields vary between invocations. The changed Integer must be non-null.
        MediaCardsKt.WideMediaCard(this.item, this.modifier, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
