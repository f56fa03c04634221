/*
 * Turns subtitles off by setting the player's subtitle track to null, with the same true flag the
 * track-selecting action passes. It then dismisses the controller.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class ClearSubtitleAction implements Function0 {
    public final PlayerController dialog;
    @Override
    public final Object invoke() {
        PlayerController playerController = dialog;
        playerController.playback.getPlayer().setSubtitleTrack(null, true);
        playerController.dismiss();
        return Unit.INSTANCE;
    }
    public ClearSubtitleAction(PlayerController playerController) {
        this.dialog = playerController;
    }
}
