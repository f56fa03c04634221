/*
 * Captures a MediaServerCardState and four zero-argument callbacks. When invoked with a Composer,
 * it renders ServerComposablesKt.ServerDetails with them.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ManageScreenContent implements Function2 {
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final MediaServerCardState state;
    public final Function0 onBack;
    public final Function0 onRefresh;

    /**
     * The constructor order (state, onBack, onRefresh, onConfirm, onDismiss) matches the order
     * ServerDetails receives them in. Since all four callbacks share the type Function0, swapping
     * two would still compile but would wire the wrong action.
     */
    public ManageScreenContent(MediaServerCardState state, Function0 onBack, Function0 onRefresh, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.state = state;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        MediaServerCardState cardState = this.state;
        Function0 onConfirm = this.onConfirm;
        Function0 onDismiss = this.onDismiss;
        Function0 onBack = this.onBack;
        // The flags come from a fixed updateChangedFlags value; the changed argument of invoke is
        // not forwarded.
        ServerComposablesKt.ServerDetails(cardState, onBack, this.onRefresh, onConfirm, onDismiss, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
