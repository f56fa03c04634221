/*
 * Switches the view model to a new engine state. The state is stored, the view model is refreshed,
 * and updateState receives a PlaybackStateMapper built from that state and the view model.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EngineStateAction implements Function0 {
    public final PlayerViewModel player;
    public final PlayerEngineState state;

    public EngineStateAction(PlayerViewModel playerViewModel, PlayerEngineState playerEngineState) {
        this.player = playerViewModel;
        this.state = playerEngineState;
    }

    @Override
    public final Object invoke() {
        PlayerViewModel playerViewModel = this.player;
        PlayerEngineState state = this.state;
        // The field is set before refreshState and updateState, so both see the new engine state.
        playerViewModel.setEngineState(state);
        playerViewModel.updateAnalytics();
        playerViewModel.updateState(new PlaybackStateMapper(state, playerViewModel, null));
        return Unit.INSTANCE;
    }
}
