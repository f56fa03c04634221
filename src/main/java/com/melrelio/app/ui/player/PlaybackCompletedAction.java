/*
 * Handles the end of playback. It feeds the analytics, ends its session as "completed",
 * and saves progress. It moves on to the next episode only when the current item is a series
 * and the episode list has entries.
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
        playerViewModel.updateAnalytics();
        playerViewModel.setPlaybackCompleted(true);
        playerViewModel.analytics.endPlayback("completed");
        // Progress is saved before playNextEpisode runs, so the save happens while the finished item is
        // still the current one.
        playerViewModel.saveProgress();
        MediaItem currentItem = playerViewModel.getMediaItem();
        // A null current item, or one that is not a series, stops playback here.
        if (currentItem != null && currentItem.isTvSeries()) {
            Collection collection = playerViewModel.getEpisodes();
            // A null or empty episode list also leaves playback stopped. playNextEpisode receives false
            // unchanged.
            if (!(collection == null || collection.isEmpty())) {
                playerViewModel.playNextEpisode(false);
            }
        }
        return Unit.INSTANCE;
    }
}
