/*
 * Adapts MediaSourceScreen.itemRow to a Function2 so Compose can call it again later. It holds a
 * list, a color scheme and the Modifier companion. On each call it passes them back with the
 * Composer taken from the first argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierComposable implements Function2 {
    public final ColorScheme rating;
    public final Modifier.Companion scope;
    public final List state;

    public ModifierComposable(List list, ColorScheme colorScheme, Modifier.Companion companion, int i) {
        this.state = list;
        this.rating = colorScheme;
        this.scope = companion;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // A fixed 1 is passed through updateChangedFlags; the trailing constructor int plays no
        // part.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MediaSourceScreen.itemRow(this.state, this.rating, this.scope, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
