/*
 * Holds the arguments for one call of SourceSheets.MediaSourcesSheet and makes that call each time
 * it is invoked with a Composer. This lets the sheet be composed again later with the same
 * visibility, callbacks and enabled flag.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProviderActionsComposable implements Function2 {
    public final boolean visible;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final boolean enabled;

    public ProviderActionsComposable(boolean visible, Function0 onDismiss, Function1 onSelect, Function0 firstAction, Function0 secondAction, Function0 thirdAction, boolean enabled, int changed) {
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.enabled = enabled;
    }

    /**
     * Casts the first argument to Composer, so anything else throws ClassCastException. It then
     * passes the seven captured values in constructor order.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // The flags come from a fixed constant, so every re-invocation gets the same value no
        // matter what the caller passes.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SourceSheets.MediaSourcesSheet(this.visible, this.onDismiss, this.onSelect, this.firstAction, this.secondAction, this.thirdAction, this.enabled, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
