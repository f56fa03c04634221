/*
 * Calls PlayerComposables.playerScreen with the captured pane state and server-list callbacks each
 * time it is invoked with a Composer.
 */
package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.media2.PlayerComposables;

public final class PlayerScreenContent implements Function2 {
    public final HomeSourcePaneState state;
    public final ServerListCallbacks actions;

    public PlayerScreenContent(HomeSourcePaneState state, ServerListCallbacks actions, int changedFlags) {
        this.state = state;
        this.actions = actions;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // The flags handed on are always updateChangedFlags(1), and the second invoke argument is
        // ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComposables.INSTANCE.playerScreen(this.state, this.actions, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
