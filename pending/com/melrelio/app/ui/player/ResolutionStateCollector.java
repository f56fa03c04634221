/*
 * Collects playable-resource states into the view model. Each emitted state replaces
 * playableState, and a "resolution" analytics event tagged with the session id is logged only when
 * that state has switchable options. emit never suspends and returns Unit.
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.player.Analytics2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final  class ResolutionStateCollector implements FlowCollector {
    public final PlayerViewModel viewModel;
    public ResolutionStateCollector(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each emitted value must be a PlayerPlayableResourceState; any other type throws
        // ClassCastException.
        PlayerPlayableResourceState playerPlayableResourceState = (PlayerPlayableResourceState) obj;
        PlayerViewModel playerViewModel = this.viewModel;
        playerViewModel.playableState.setValue(playerPlayableResourceState);
        if (playerPlayableResourceState.hasSwitchableOptions()) {
            Analytics2.logEvent(playerViewModel.sessionId, "resolution");
        }
        return Unit.INSTANCE;
    }
}
