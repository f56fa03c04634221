/*
 * Deferred action that wraps its fixed visible flag in an UpdateFlagState and dispatches it to the
 * view model on each invocation. The flag cannot change after construction.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class VisibilityUpdateAction implements Function0 {
    public final PlayerViewModel viewModel;
    public final boolean visible;
    @Override
    public final Object invoke() {
        UpdateFlagState update = new UpdateFlagState(visible);
        viewModel.dispatch(update);
        return Unit.INSTANCE;
    }
    public VisibilityUpdateAction(PlayerViewModel playerViewModel, boolean visible) {
        this.viewModel = playerViewModel;
        this.visible = visible;
    }
}
