/*
 * Restart lambda that redraws LayoutConstants.actionContent with the captured color scheme, click
 * callback and flags whenever Compose invokes it with a Composer; the second argument is read but
 * ignored.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class ActionComposable implements Function2 {
    public final int changedFlags;
    public final ColorScheme item;
    public final Function0 onClick;

    public ActionComposable(ColorScheme colorScheme, Function0 function0, int i) {
        this.item = colorScheme;
        this.onClick = function0;
        this.changedFlags = i;
    }

@Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Setting the lowest bit forces this redraw to run, and the flags then pass through
        // updateChangedFlags.
        LayoutConstants.actionContent(this.item, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
