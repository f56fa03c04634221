/*
 * Replays ComposeComponents.ThemedBackground with the supplied Composer. It holds no state, so it
 * ignores the incoming flags and always passes updateChangedFlags(1) as the changed value.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes ThemedBackground() with recomposition flags.
 */
public final class PlaceholderLambda implements Function2 {

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        ComposeComponents.ThemedBackground(composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
