/*
 * Stores the captured flag as the controller's pipMode and clears pipTransitionPending, so the
 * controller no longer sees a transition as pending.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyFactory2 implements Function0 {
    public final PlayerController controller;
    public final boolean pipMode;

    public LazyFactory2(PlayerController playerController, boolean z) {
        this.controller = playerController;
        this.pipMode = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerController controller = this.controller;
        controller.pipMode = pipMode;
        controller.pipTransitionPending = false;
        return Unit.INSTANCE;
    }
}
