/*
 * Replays HomeScreenKt.AppLogo with the supplied Composer. It holds no state, so every call
 * ignores the incoming flags and passes the same updateChangedFlags(1) value.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes AppLogo() with recomposition scope updateChangedFlags.
 */
public final class PanelLambda implements Function2 {

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        HomeScreenKt.AppLogo(composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
