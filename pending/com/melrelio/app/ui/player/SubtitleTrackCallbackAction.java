/*
 * Hands the chosen subtitle track to the controller's onTrackSelected callback instead of setting
 * it on the player, then dismisses the controller. What that callback does with the track decides
 * the outcome.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class SubtitleTrackCallbackAction implements Function0 {
    public final PlayerController dialog;
    public final PlayerSubtitleTrack track;
    @Override
    public final Object invoke() {
        PlayerController playerController = dialog;
        playerController.onTrackSelected.invoke(track);
        playerController.dismiss();
        return Unit.INSTANCE;
    }
    public SubtitleTrackCallbackAction(PlayerController playerController, PlayerSubtitleTrack playerSubtitleTrack) {
        this.dialog = playerController;
        this.track = playerSubtitleTrack;
    }
}
