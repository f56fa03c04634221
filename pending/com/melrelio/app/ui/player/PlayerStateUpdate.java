/*
 * Applies a transform to the player view model's UI state, forces the controls visible on certain
 * transitions, stores the result and publishes only when a visible aspect changed. The old state
 * is kept in uiState so that the before and after values can be compared.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import playback.PlaybackReadiness;

public final class PlayerStateUpdate implements Function0 {
    public final PlayerViewModel state;

    public final Function1 transform;

    public PlayerStateUpdate(PlayerViewModel playerViewModel, Function1 function1) {
        this.state = playerViewModel;
        this.transform = function1;
    }

    @Override
    public final Object invoke() {
        PlayerViewModel viewModel = this.state;
        PlayerState uiState = (PlayerState) viewModel.stateFlow.getValue();
        // A null flow value means no state has been set yet, so a default state still lets the
        // transform run.
        if (uiState == null) {
            uiState = new PlayerState();
        }
        Function1 function1 = this.transform;
        PlayerState newState = (PlayerState) function1.invoke(uiState);
        boolean isPlaying = uiState.isPlaying();
        boolean isBuffering = uiState.isLoading();
        // Controls are shown again when buffering ends, playback starts or an error message appears
        if ((!isBuffering || newState.isLoading()) && (isPlaying || !newState.isPlaying())) {
            String str = uiState.getErrorMessage();
            if (str == null || StringsKt.isBlank(str)) {
                String str2 = newState.getErrorMessage();
                if (str2 != null && !StringsKt.isBlank(str2)) {
                    // This fires only when the error goes from blank to non-blank; an error that
                    // was already showing keeps the transform's visibility.
                    newState = newState.copy(newState.isLoading(), newState.isPlaying(), newState.getPlayWhenReady(), newState.getCurrentPosition(), newState.getDuration(), true, newState.getErrorMessage(), newState.getPlaybackSpeed(), newState.getMediaTitle());
                }
            }
        } else {
            newState = newState.copy(newState.isLoading(), newState.isPlaying(), newState.getPlayWhenReady(), newState.getCurrentPosition(), newState.getDuration(), true, newState.getErrorMessage(), newState.getPlaybackSpeed(), newState.getMediaTitle());
        }
        // The new state is stored before publish() can run.
        viewModel.stateFlow.setValue(newState);
        double d = uiState.getCurrentPosition();
        // Readiness is worked out from the old and new buffering, playing and position values. For
        // example, going from playing to paused republishes only if this change alters the
        // PlaybackReadiness.isReady result.
        boolean z = PlaybackReadiness.isReady(newState.isLoading(), newState.isPlaying(), newState.getCurrentPosition()) != PlaybackReadiness.isReady(isBuffering, isPlaying, d);
        // Changes to position or other fields alone do not publish; only a change in buffering,
        // readiness or controlsVisible does.
        if (newState.isLoading() != isBuffering || z || newState.isControlsVisible() != uiState.isControlsVisible()) {
            viewModel.publish();
        }
        return Unit.INSTANCE;
    }
}
