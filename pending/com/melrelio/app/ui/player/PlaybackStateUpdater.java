/*
 * Applies a transform to the player view model's UI state, adjusts the result under a few rules,
 * stores it, and notifies the view model when playback-related parts change. A missing current
 * state is replaced by a new PlayerState before the transform runs.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PlaybackStateUpdater implements Function0 {
    public final Function1 $transform;
    public final PlayerViewModel this$0;

    public PlaybackStateUpdater(PlayerViewModel playerViewModel, Function1 transform) {
        this.this$0 = playerViewModel;
        this.$transform = transform;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerState playerStateCopy;
        PlayerViewModel playerViewModel = this.this$0;
        PlayerState value = (PlayerState) playerViewModel.mutableUiState.getValue();
        if (value == null) {
            value = new PlayerState();
        }
        PlayerState playerState = (PlayerState) this.$transform.invoke(value);
        boolean wasLoading = value.isLoading;
        boolean wasPlaying = value.isPlaying;
        // stopping playback, starting to load or a first error makes the controls visible
        if (!wasPlaying || playerState.isPlaying) {
            boolean needsRefresh = playerViewModel.needsRefresh;
            // When needsRefresh is false, the old isLoading is false and the new isLoading is
            // true, this test fails and the else below applies the same copy.
            if (needsRefresh || wasLoading || !playerState.isLoading) {
                playerStateCopy = playerState;
                // Otherwise the transformed state is kept, except when needsRefresh is false and
                // the error message goes from null or blank to non-blank, for example from null to
                // "timeout". In that case the copy is used.
                if (!needsRefresh) {
                    String errorMessage = value.errorMessage;
                    if (errorMessage == null || StringsKt.isBlank(errorMessage)) {
                        String errorMessage2 = playerState.errorMessage;
                        playerStateCopy = playerState;
                        if (errorMessage2 != null && !StringsKt.isBlank(errorMessage2)) {
                            playerStateCopy = PlayerState.copy$default(playerState, false, false, false, 0.0d, 0.0d, true, null, 0.0f, null, 479);
                        }
                    }
                }
            } else {
                playerStateCopy = PlayerState.copy$default(playerState, false, false, false, 0.0d, 0.0d, true, null, 0.0f, null, 479);
            }
        } else {
            playerStateCopy = PlayerState.copy$default(playerState, false, false, false, 0.0d, 0.0d, true, null, 0.0f, null, 479);
        }
        playerViewModel.mutableUiState.setValue(playerStateCopy);
        // This is compared only when needsRefresh is false. It checks whether
        // NumberUtils.isSpeedAllowed answers differently for the stored state than for the
        // previous one.
        boolean speedAllowedChanged = !playerViewModel.needsRefresh && NumberUtils.isSpeedAllowed(playerStateCopy.isPlaying, playerStateCopy.isLoading, playerStateCopy.duration) != NumberUtils.isSpeedAllowed(wasPlaying, wasLoading, value.duration);
        // The comparison uses the state actually stored, so a change made only by the copy also
        // triggers notifyPlaybackChanged.
        if (playerStateCopy.isPlaying != wasPlaying || speedAllowedChanged || playerStateCopy.isControlsVisible != value.isControlsVisible) {
            playerViewModel.notifyPlaybackChanged();
        }
        return Unit.INSTANCE;
    }
}
