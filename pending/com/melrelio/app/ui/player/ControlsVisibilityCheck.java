/*
 * Function0 with two behaviors chosen by kind. Kind 0 is the check that ViewModelFactoryAction
 * gives to AutoHideScheduler. Any other kind reloads a MediaDetailActivity and returns Unit.
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import playback.PlaybackReadiness;

public final class ControlsVisibilityCheck implements Function0 {
    public final int kind;

    public final Object target;

    public ControlsVisibilityCheck(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerViewModel viewModel = (PlayerViewModel) this.target;
                PlayerState uiState = (PlayerState) viewModel.stateFlow.getValue();
                // True only when a state exists, the controls are shown, no pending actions are
                // queued and PlaybackReadiness reports the playback as ready. A missing state or
                // any queued action gives false.
                return Boolean.valueOf(uiState != null && uiState.isControlsVisible() && viewModel.pendingActions.isEmpty() && PlaybackReadiness.isReady(uiState.isLoading(), uiState.isPlaying(), uiState.getCurrentPosition()));
            default:
                int i = MediaDetailActivity.stability;
                ((MediaDetailActivity) this.target).reload();
                return Unit.INSTANCE;
        }
    }
}
