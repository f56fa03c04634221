/*
 * Adapts ServerCards.serverCard to a Function2 so Compose can call it again later. It holds a card
 * state and a color scheme. On each call it draws that card with the Composer taken from the first
 * argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableStateLambda implements Function2 {
    public final MediaServerCardState item;
    public final ColorScheme scope;

    public ComposableStateLambda(MediaServerCardState mediaServerCardState, ColorScheme colorScheme, int i) {
        this.item = mediaServerCardState;
        this.scope = colorScheme;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The flags are a fixed 1 run through updateChangedFlags, independent of the trailing
        // constructor int.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerCards.serverCard(this.item, this.scope, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
