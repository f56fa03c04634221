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
        PlayerUiState oldState = (PlayerUiState) playerViewModel.state.getValue();
        // A null current state is treated as a fresh default state, so the transform never
        // receives null.
        if (oldState == null) {
            oldState = new PlayerUiState();
        }
        PlayerUiState newState = (PlayerUiState) this.transform.invoke(oldState);
        boolean hadMedia = oldState.hasMedia;
        boolean wasPaused = oldState.paused;
        // The sixth field is forced to true on resume, meaning paused goes to not paused, and when
        // media appears. Otherwise it is forced only when the title goes from blank to non-blank.
        if ((!wasPaused || newState.paused) && (hadMedia || !newState.hasMedia)) {
            String oldTitle = oldState.title;
            if (oldTitle == null || StringsKt.isBlank(oldTitle)) {
                String newTitle = newState.title;
                if (newTitle != null && !StringsKt.isBlank(newTitle)) {
                    // The mask 479 is 0b111011111: only bit 5 is clear, so only the sixth
                    // argument, true, is applied.
                    newState = PlayerUiState.copy$default(newState, false, false, false, 0.0d, 0.0d, true, null, 0.0f, null, 479);
                }
            }
        } else {
            newState = PlayerUiState.copy$default(newState, false, false, false, 0.0d, 0.0d, true, null, 0.0f, null, 479);
        }
        playerViewModel.state.setValue(newState);
        // The state is stored before applyChanges runs, so applyChanges sees the new value.
        // applyChanges is called only when paused, the derived key or the revision changes.
        boolean keyChanged = PlaybackKeys.keyOf(newState.paused, newState.hasMedia, newState.keyInput) != PlaybackKeys.keyOf(wasPaused, hadMedia, oldState.keyInput);
        if ((newState.paused != wasPaused) || keyChanged || (newState.revision != oldState.revision)) {
            playerViewModel.applyChanges();
        }
        return Unit.INSTANCE;
    }
}
