/*
 * Sets the PlaybackSpeedController's player offset to zero and then calls updateDisplay. The shown
 * value is refreshed only after the new offset is stored.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ControllerResetAction implements Function0 {
    public final PlaybackSpeedController controller;

    public ControllerResetAction(PlaybackSpeedController playbackSpeedController) {
        this.controller = playbackSpeedController;
    }

    @Override
    public final Object invoke() {
        PlaybackSpeedController controller = this.controller;
        controller.player.setOffset(0.0);
        controller.updateDisplay();
        return Unit.INSTANCE;
    }
}
