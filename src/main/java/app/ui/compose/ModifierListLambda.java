/*
 * Restart lambda for ServerComposables.ServerSummary over a captured list of servers, with the
 * captured colors and a Modifier.Companion. The flags are fixed at updateChangedFlags(1) and the
 * default mask at 0, so every parameter is passed explicitly on replay. The constructor's changed
 * value and the one given to invoke are not used.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ModifierListLambda implements Function2 {
    public final Modifier.Companion modifier;
    public final List servers;
    public final AppColors colors;

    public ModifierListLambda(List list, AppColors appColors, Modifier.Companion companion, int changed) {
        this.servers = list;
        this.colors = appColors;
        this.modifier = companion;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerComposables.ServerSummary(this.servers, this.colors, this.modifier, composerImpl, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
