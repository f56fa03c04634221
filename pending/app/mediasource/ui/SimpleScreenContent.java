/*
 * Captures a message string and a one-argument callback. When invoked with a Composer, it renders
 * ServerComponents.ColorPicker with them.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SimpleScreenContent implements Function2 {
    public final Function1 onAction;
    public final String message;

    public SimpleScreenContent(String message, int changed, Function1 onAction) {
        this.message = message;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The message and onAction captured at construction are passed in that order, followed by
        // the Composer and a fixed updateChangedFlags value.
        ServerComponents.ColorPicker(this.message, this.onAction, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
