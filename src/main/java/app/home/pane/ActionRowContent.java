/*
 * Calls PlayerComposables.actionRow again with the captured colors, horizontal padding, sort flag
 * and server-list callbacks each time it is invoked with a Composer, ignoring the second argument.
 */
package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for ActionRow that keeps colors, padding, sort flag and callbacks.
 */
public final class ActionRowContent implements Function2 {
    public final AppColors colors;
    public final float horizontalPadding;
    public final boolean showsSort;
    public final ServerListCallbacks actions;

    public ActionRowContent(AppColors colors, float horizontalPadding, boolean showsSort, ServerListCallbacks actions, int changedFlags) {
        this.colors = colors;
        this.horizontalPadding = horizontalPadding;
        this.showsSort = showsSort;
        this.actions = actions;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // Unlike ActionCard, no captured flags are merged in: the value handed on is always
        // updateChangedFlags(1).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComposables.INSTANCE.actionRow(this.colors, this.horizontalPadding, this.showsSort, this.actions, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
