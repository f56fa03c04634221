/*
 * Restart lambda that redraws LayoutConstants.selectorContent with the captured color scheme and
 * change callback whenever Compose invokes it with a Composer.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class ChangeFlagsComposable implements Function2 {
    public final ColorScheme item;
    public final int flags;
    public final Function1 onChange;

    public ChangeFlagsComposable(ColorScheme colorScheme, Function1 function1, int i) {
        this.item = colorScheme;
        this.onChange = function1;
        this.flags = i;
    }

@Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored flags get the force bit set before updateChangedFlags, so this redraw is
        // never skipped.
        LayoutConstants.selectorContent(this.item, this.onChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
