/*
 * Adapts MediaSourceScreen.indexSelector to a Function2 so Compose can call it again later. It
 * holds a color scheme, an int and two Function1 callbacks. On each call it passes them back in
 * constructor order with the Composer taken from the first argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableStateLambda2 implements Function2 {
    public final Function1 changedFlags;
    public final ColorScheme flags;
    public final Function1 onDismiss;
    public final int state;

    /**
     * Field names do not match their contents: the ColorScheme is in flags, the int in state, and
     * the first callback in changedFlags. indexSelector gets them as scheme, int, first callback,
     * second callback.
     */
    public ComposableStateLambda2(ColorScheme colorScheme, int i, Function1 function1, Function1 function12, int i2) {
        this.flags = colorScheme;
        this.state = i;
        this.changedFlags = function1;
        this.onDismiss = function12;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // A fixed 1 goes through updateChangedFlags, so the trailing constructor int never affects
        // these flags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MediaSourceScreen.indexSelector(this.flags, this.state, this.changedFlags, this.onDismiss, composerImpl, updatedFlags);
        return Unit.INSTANCE;
    }
}
