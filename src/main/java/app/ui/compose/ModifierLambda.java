/*
 * Restart lambda that redraws ServerComposables.ServerListItem for one MediaServerCardState with
 * the captured colors and modifier. The constructor's changed parameter is dropped. Each invoke
 * passes updateChangedFlags(385) as the flags and disregards the changed value it receives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ModifierLambda implements Function2 {
    public final MediaServerCardState uiState;
    public final AppColors colors;
    public final Modifier modifier;

    public ModifierLambda(MediaServerCardState serverCardState, AppColors appColors, Modifier modifier, int changed) {
        this.uiState = serverCardState;
        this.colors = appColors;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // The constant is the same on every replay, whatever arguments actually changed.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        ServerComposables.ServerListItem(this.uiState, this.colors, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
