/*
 * Restart lambda for ServerComposables.AddServerDialog, replaying it with the captured colors,
 * dismiss action and onAdd callback. The flags are fixed at updateChangedFlags(49) on every
 * invoke. The constructor's changed argument is not stored, and invoke's own changed value is only
 * unboxed.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ToolbarLambda implements Function2 {
    public final AppColors colors;
    public final Function0 onDismiss;
    public final Function1 onAdd;

    public ToolbarLambda(AppColors appColors, Function0 onDismiss, Function1 onAdd, int changed) {
        this.colors = appColors;
        this.onDismiss = onDismiss;
        this.onAdd = onAdd;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ServerComposables.AddServerDialog(this.colors, this.onDismiss, this.onAdd, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
