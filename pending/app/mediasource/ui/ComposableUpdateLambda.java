package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose entry for the empty server card. Each invoke redraws it through
 * ServerCards.emptyServerCard using the captured color scheme.
 */
public final class ComposableUpdateLambda implements Function2 {
    public final ColorScheme scope;

    public ComposableUpdateLambda(ColorScheme colorScheme, int i) {
        this.scope = colorScheme;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerCards.emptyServerCard(this.scope, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
