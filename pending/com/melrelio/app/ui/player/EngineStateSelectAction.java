/*
 * Switches the view model to a chosen engine state. The state is stored first, then playback is
 * reset, then a PlayerStateUpdater carrying the same state and view model is dispatched, so both
 * the reset and the update run with the new state already in place.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class EngineStateSelectAction implements Function0 {
    public final PlayerEngineState state;
    public final PlayerViewModel viewModel;
    @Override
    public final Object invoke() {
        PlayerViewModel playerViewModel = viewModel;
        PlayerEngineState playerEngineState = state;
        playerViewModel.engineState = playerEngineState;
        playerViewModel.resetPlayback();
        playerViewModel.dispatch(new PlayerStateUpdater(playerEngineState, playerViewModel, null));
        return Unit.INSTANCE;
    }
    public EngineStateSelectAction(PlayerViewModel playerViewModel, PlayerEngineState playerEngineState) {
        this.viewModel = playerViewModel;
        this.state = playerEngineState;
    }
}
