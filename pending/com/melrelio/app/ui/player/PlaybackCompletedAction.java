/*
 * Handles the end of playback. It refreshes the view model, sends a "completed" event to the
 * tracker, and saves progress. It moves on to the next entry only when the current item allows
 * auto-advance and the playlist has entries.
 */
package com.melrelio.app.ui.player;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.data.model.MediaItem;

public final class PlaybackCompletedAction implements Function0 {
    public final PlayerViewModel player;

    public PlaybackCompletedAction(PlayerViewModel playerViewModel) {
        this.player = playerViewModel;
    }

    @Override
    public final Object invoke() {
        PlayerViewModel playerViewModel = this.player;
        playerViewModel.refreshState();
        playerViewModel.tracker.onEvent("completed");
        // Progress is saved before playNext runs, so the save happens while the finished item is
        // still the current one.
        playerViewModel.saveProgress();
        MediaItem currentItem = playerViewModel.currentItem;
        // A null current item, or one that cannot auto-advance, stops playback here.
        if (currentItem != null && currentItem.canAutoAdvance()) {
            Collection collection = playerViewModel.playlist;
            // A null or empty playlist also leaves playback stopped. playNext receives false
            // unchanged.
            if (!(collection == null || collection.isEmpty())) {
                playerViewModel.playNext(false);
            }
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
