/*
 * Replays an AppLogo call with a captured width and variant, using the Composer passed to invoke
 * and a changed value of updateChangedFlags(1).
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes AppLogo() for the logo composable.
 */
public final class FloatLambda implements Function2 {
    public final float width;
    public final int variant;

    public FloatLambda(float width, int extra, int variant) {
        this.width = width;
        this.variant = variant;
    }

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // The changed argument is the same on every invocation, because it is built from the
        // constant 1 rather than from captured flags.
        ComposeComponents.AppLogo(this.width, composer2, RecomposeScopeImplKt.updateChangedFlags(1), this.variant);
        return Unit.INSTANCE;
    }
}
