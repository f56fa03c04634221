/*
 * Re-runs MainScreenKt.MainScreen with the stored UI state, selection controller, enabled flag,
 * navigation targets and view model. This lets Compose call the whole main screen again with the
 * values it was first given.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2 {
    public final int changedFlags;
    public final HomePanoramaUiState state;
    public final SelectionController controller;
    public final boolean enabled;
    public final NavigationTargets sender;
    public final HomePanoramaViewModel host;

    public ToolbarContent(HomePanoramaUiState homePanoramaUiState, SelectionController selectionController, boolean enabled, NavigationTargets navigationTargets, HomePanoramaViewModel homePanoramaViewModel, int changedFlags) {
        this.state = homePanoramaUiState;
        this.controller = selectionController;
        this.enabled = enabled;
        this.sender = navigationTargets;
        this.host = homePanoramaViewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The Integer argument is only unboxed; the flags come from the stored changedFlags with
        // bit 0 set, go through updateChangedFlags, and are passed last, after the composer.
        int screen = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MainScreenKt.MainScreen(this.state, this.controller, this.enabled, this.sender, this.host, composer, screen);
        return Unit.INSTANCE;
    }
}
