/*
 * Restart body for ServerComposables.ServerCard. It holds the server card state, the highlight
 * flag, colors, label, modifier and caller flags. On invoke it calls ServerCard again with them
 * and the supplied Composer, then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {

    public final MediaServerCardState server;
    public final boolean highlighted;
    public final AppColors colors;
    public final String label;
    public final Modifier modifier;
    /**
     * These are the caller's changed flags, and invoke ORs 1 into them before handing them to
     * updateChangedFlags.
     */
    public final int flags;

    public TextFieldComposable(MediaServerCardState serverCardState, boolean highlighted, AppColors appColors, String label, Modifier modifier, int flags) {
        this.server = serverCardState;
        this.highlighted = highlighted;
        this.colors = appColors;
        this.label = label;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Arguments follow ServerCard's parameter order, with the modifier in fifth place.
        ServerComposables.ServerCard(this.server, this.highlighted, this.colors, this.label, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
