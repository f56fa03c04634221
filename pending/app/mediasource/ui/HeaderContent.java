/*
 * Captures a MediaServerCardState and a Modifier. When invoked with a Composer, it renders
 * ServerComposables.ServerInfo with them.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderContent implements Function2 {
    public final Modifier modifier;
    public final MediaServerCardState state;

    public HeaderContent(MediaServerCardState state, Modifier modifier, int changed) {
        this.state = state;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The flag argument is a fixed value run through updateChangedFlags. The changed value
        // passed into invoke is not forwarded here.
        ServerComposables.ServerInfo(this.state, this.modifier, composerImpl, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
