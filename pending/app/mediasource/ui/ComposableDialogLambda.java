/*
 * Adapts MediaSourceScreen.dialogContent to a Function2 so Compose can call it again later. It
 * keeps the color scheme and two callbacks given at construction. On each call it takes the
 * Composer from the first argument and ignores the second.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDialogLambda implements Function2 {
    public final Function0 action;
    public final Function1 onChange;
    public final ColorScheme state;

    public ComposableDialogLambda(ColorScheme colorScheme, Function0 function0, Function1 function1, int i) {
        this.state = colorScheme;
        this.action = function0;
        this.onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The changed flags come from a fixed constant run through updateChangedFlags, not from
        // the caller, so every call passes dialogContent the same flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        MediaSourceScreen.dialogContent(this.state, this.action, this.onChange, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
