/*
 * Restarts DetailComposables2.RelatedMediaCard with the captured playback record and click action.
 * The Composer is the first argument, and the incoming integer is read and then dropped.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.media.PlaybackRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ForwardingComposable implements Function2 {

    public final PlaybackRecord a;
    public final Function0 b;

    public ForwardingComposable(PlaybackRecord playbackRecord, Function0 function0, int i) {
        this.a = playbackRecord;
        this.b = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // A fixed flag value of 1 goes through updateChangedFlags, so each restart passes the same
        // flags whatever value arrived.
        DetailComposables2.RelatedMediaCard(this.a, this.b, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
