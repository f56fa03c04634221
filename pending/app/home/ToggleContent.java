/*
 * Re-runs ItemClickAction.render with the stored enabled flag and composable content when Compose
 * invokes this with a Composer and an Integer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
    public final ComposableLambdaImpl content;
    public final boolean enabled;

    public ToggleContent(boolean enabled, ComposableLambdaImpl content, int i) {
        this.enabled = enabled;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer other = (Composer) p0;
        ((Integer) p1).getClass();
        // Unlike the other wrappers here, this one stores no flags; the fixed value 49 goes
        // through updateChangedFlags on every call.
        int i = RecomposeScopeImplKt.updateChangedFlags(49);
        ComposableLambdaImpl composableLambdaImpl = this.content;
        ItemClickAction.render(this.enabled, composableLambdaImpl, other, i);
        return Unit.INSTANCE;
    }
}
