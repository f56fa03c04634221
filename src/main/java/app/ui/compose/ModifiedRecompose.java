/*
 * Keeps a MediaServerCardState, colors, a Modifier and a changed mask to rerun
 * ServerComposables.ServerAddress on a supplied Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ModifiedRecompose implements Function2 {
    public final MediaServerCardState state;
    public final AppColors colors;
    public final Modifier modifier;
    public final int changed;

    public ModifiedRecompose(MediaServerCardState serverCardState, AppColors appColors, Modifier modifier, int changed) {
        this.state = serverCardState;
        this.colors = appColors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).intValue();
        // The stored mask is ORed with 1, so its other bits survive the replay: a saved 0 becomes
        // 1 and a saved 4 becomes 5; the int passed to invoke is only unboxed.
        ServerComposables.ServerAddress(this.state, this.colors, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
