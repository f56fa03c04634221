package com.melrelio.app.ui.player;

import screens.PlaybackKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class StateUpdater implements Function0 {
    public final PlayerViewModel holder;
    public final Function1 transform;

    public StateUpdater(PlayerViewModel playerViewModel, Function1 function1) {
        this.holder = playerViewModel;
        this.transform = function1;
    }

    @Override
    public final Object invoke() {
        PlayerViewModel playerViewModel = this.holder;
        PlayerState oldState = (PlayerState) playerViewModel.state.getValue();
        // A null current state is treated as a fresh default state, so the transform never
        // receives null.
        if (oldState == null) {
            oldState = new PlayerState();
        }
        PlayerState newState = (PlayerState) this.transform.invoke(oldState);
        boolean hadMedia = oldState.isPlaying();
        boolean wasPaused = oldState.isLoading();
        // isControlsVisible is forced to true when loading ends and when playback starts. Otherwise
        // it is forced only when the error message goes from blank to non-blank.
        if ((!wasPaused || newState.isLoading()) && (hadMedia || !newState.isPlaying())) {
            String oldTitle = oldState.getErrorMessage();
            if (oldTitle == null || StringsKt.isBlank(oldTitle)) {
                String newTitle = newState.getErrorMessage();
                if (newTitle != null && !StringsKt.isBlank(newTitle)) {
                    // Only isControlsVisible changes, to true.
                    newState = newState.copy(newState.isLoading(), newState.isPlaying(), newState.getPlayWhenReady(), newState.getCurrentPosition(), newState.getDuration(), true, newState.getErrorMessage(), newState.getPlaybackSpeed(), newState.getMediaTitle());
                }
            }
        } else {
            newState = newState.copy(newState.isLoading(), newState.isPlaying(), newState.getPlayWhenReady(), newState.getCurrentPosition(), newState.getDuration(), true, newState.getErrorMessage(), newState.getPlaybackSpeed(), newState.getMediaTitle());
        }
        playerViewModel.state.setValue(newState);
        // The state is stored before applyChanges runs, so applyChanges sees the new value.
        // applyChanges is called only when isLoading, the derived key or isControlsVisible changes.
        boolean keyChanged = PlaybackKeys.keyOf(newState.isLoading(), newState.isPlaying(), newState.getCurrentPosition()) != PlaybackKeys.keyOf(wasPaused, hadMedia, oldState.getCurrentPosition());
        if ((newState.isLoading() != wasPaused) || keyChanged || (newState.isControlsVisible() != oldState.isControlsVisible())) {
            playerViewModel.applyChanges();
        }
        return Unit.INSTANCE;
    }
}
