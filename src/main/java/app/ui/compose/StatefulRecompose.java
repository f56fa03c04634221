/*
 * Captures a card state, colors and an action to call LibraryComposablesKt.ServerCard again on a
 * supplied Composer, passing them in stored order.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class StatefulRecompose implements Function2 {
    public final MediaServerCardState state;
    public final AppColors colors;
    public final Function0 action;

    public StatefulRecompose(MediaServerCardState serverCardState, AppColors appColors, Function0 action, int i) {
        this.state = serverCardState;
        this.colors = appColors;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // The int handed to invoke is only cast to Integer; the mask is always built from 1, so no
        // caller bits reach ServerCard.
        LibraryComposablesKt.ServerCard(this.state, this.colors, this.action, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
