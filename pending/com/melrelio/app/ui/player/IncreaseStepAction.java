/*
 * Raises the PlaybackSpeedController's value by one 0.01 step through adjust. Kind 0 of
 * StepAdjustAction is the matching -0.01 step.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IncreaseStepAction implements Function0 {
    public final PlaybackSpeedController controller;

    public IncreaseStepAction(PlaybackSpeedController playbackSpeedController) {
        this.controller = playbackSpeedController;
    }

    @Override
    public final Object invoke() {
        this.controller.adjust(0.01d);
        return Unit.INSTANCE;
    }
}
