/*
 * Takes a Composer and an Integer and calls showTip again with the captured visibility flag and
 * action.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VisibilityRecomposeLambda implements Function2 {
    public final boolean visible;
    public final Function0 onAction;

    public VisibilityRecomposeLambda(boolean visible, Function0 onAction, int changed) {
        this.visible = visible;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Flags are updateChangedFlags(1); the incoming Integer is only cast-checked, so null or
        // another type throws before showTip runs.
        TipComposablesKt.showTip(this.visible, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
