/*
 * Applies a chosen subtitle track directly to the controller's player, passing true as the second
 * argument, then dismisses the controller. The track is therefore set on the player before the
 * dialog closes.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class SelectSubtitleTrackAction implements Function0 {
    public final PlayerController dialog;
    public final PlayerSubtitleTrack track;
    @Override
    public final Object invoke() {
        PlayerController playerController = dialog;
        playerController.playback.getPlayer().setSubtitleTrack(track, true);
        playerController.dismiss();
        return Unit.INSTANCE;
    }
    public SelectSubtitleTrackAction(PlayerController playerController, PlayerSubtitleTrack playerSubtitleTrack) {
        this.dialog = playerController;
        this.track = playerSubtitleTrack;
    }
}
