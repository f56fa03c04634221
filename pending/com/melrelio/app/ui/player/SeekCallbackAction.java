/*
 * Performs a deferred seek on a PlayerController to the captured position with the captured
 * engine. It notifies the controller's seekCallback only when PlayerController.seekInternal
 * returns true.
 */
package com.melrelio.app.ui.player;

import callback.SeekCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekCallbackAction implements Function0 {
    public final PlayerController controller;
    public final long position;
    public final PlayerEngine engine;

    public SeekCallbackAction(PlayerController playerController, long j, PlayerEngine playerEngine) {
        this.controller = playerController;
        this.position = j;
        this.engine = playerEngine;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerEngine engine = this.engine;
        PlayerController controller = this.controller;
        if (PlayerController.seekInternal(controller, position, engine)) {
            // The callback is read at invocation time, so one set or cleared after this action was
            // built is the one that counts; null means no one is notified.
            SeekCallback callback = controller.seekCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
