/*
 * Adapts MediaSourceScreen.sectionHeader to a Function2 so Compose can call it again later. Only
 * the color scheme is stored. The Composer comes from the first argument and the second argument
 * is ignored.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSimpleLambda implements Function2 {
    public final ColorScheme scope;

    public ComposableSimpleLambda(ColorScheme colorScheme, int i) {
        this.scope = colorScheme;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // A constant of 1 is passed through updateChangedFlags, so every call uses the same flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MediaSourceScreen.sectionHeader(this.scope, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
