/*
 * Restart body for ServerComposables.ServerRow. It holds the server card state, the selection
 * flag, colors, label, click and long-click handlers and caller flags. On invoke it calls
 * ServerRow again with them and the supplied Composer, then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableToolbar implements Function2 {

    public final MediaServerCardState server;
    public final boolean selected;
    public final AppColors colors;
    public final String label;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * These flags are not used directly; invoke ORs 1 into them before converting them with
     * updateChangedFlags.
     */
    public final int flags;

    public ComposableToolbar(MediaServerCardState serverCardState, boolean selected, AppColors appColors, String label, Function0 onClick, Function0 onLongClick, int flags) {
        this.server = serverCardState;
        this.selected = selected;
        this.colors = appColors;
        this.label = label;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Arguments follow ServerRow's order. Both handlers are passed through as they are, so
        // clicks still reach the original callbacks.
        ServerComposables.ServerRow(this.server, this.selected, this.colors, this.label, this.onClick, this.onLongClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
