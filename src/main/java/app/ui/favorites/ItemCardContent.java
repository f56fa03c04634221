/*
 * Restart body that draws a media source card again with the captured record, label and click
 * callback. The trailing int passed to the constructor is ignored.
 */
package app.ui.favorites;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.media.PlaybackRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemCardContent implements Function2 {
    public final PlaybackRecord item;
    public final String label;
    public final Function0 onClick;

    public ItemCardContent(PlaybackRecord playbackRecord, String label, Function0 onClick, int i) {
        this.item = playbackRecord;
        this.label = label;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // updateChangedFlags(1) passes the force bit on, so this restart runs the card's body
        // instead of skipping it.
        ComposeHelpers.MediaSourceCard(this.item, this.label, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
