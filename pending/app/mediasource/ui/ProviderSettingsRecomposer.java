/*
 * Re-runs ServerComposables.ServerCard with a captured server state, modifier and cancel and
 * confirm callbacks once it is given a Composer. The constructor stores the four values, and
 * invoke forwards them in constructor order with a changed mask built from the constant 1.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProviderSettingsRecomposer implements Function2 {

    public final MediaServerCardState host;
    public final Modifier modifier;
    public final Function0 onCancel;
    public final Function0 onConfirm;

    public ProviderSettingsRecomposer(MediaServerCardState host, Modifier modifier, Function0 onCancel, Function0 onConfirm, int changed) {
        this.host = host;
        this.modifier = modifier;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // onCancel and onConfirm are both Function0, so their positions in this call are the only
        // thing that keeps cancel and confirm apart.
        ServerComposables.ServerCard(this.host, this.modifier, this.onCancel, this.onConfirm, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
