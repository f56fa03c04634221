/*
 * Adapts ServerCards.serverCard to a Function2 so Compose can call it again later. It holds one
 * card state and a color scheme and draws that card with the Composer taken from the first
 * argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoStateComposeLambda implements Function2 {
    public final MediaServerCardState item;
    public final ColorScheme scope;

    public VideoStateComposeLambda(MediaServerCardState mediaServerCardState, ColorScheme colorScheme, int i) {
        this.item = mediaServerCardState;
        this.scope = colorScheme;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // A fixed 1 goes through updateChangedFlags, so the trailing constructor int does not
        // affect the flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerCards.serverCard(this.item, this.scope, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
