/*
 * Finishes a picture-in-picture transition. It records the captured flag in inPip and always
 * clears enteringPip, so after it runs the controller is no longer marked as entering, whichever
 * way the transition went.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerFlagAction implements Function0 {
    public final boolean flag;
    public final PlayerController owner;

    public PlayerFlagAction(PlayerController playerController, boolean flag) {
        this.owner = playerController;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        PlayerController playerController = this.owner;
        playerController.setInPip(this.flag);
        playerController.setEnteringPip(false);
        return Unit.INSTANCE;
    }
}
