/*
 * Runs the controller's position callback only when PlayerController.isCurrentEngine accepts the
 * controller, the captured generation and the captured engine. This lets a check be scheduled now
 * and decided later against the controller's state at that time.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PositionCheckAction implements Function0 {
    public final PlayerController controller;

    public final long generation;

    public final PlayerEngine engine;

    public PositionCheckAction(PlayerController playerController, long generation, PlayerEngine mediaPlayerEngine) {
        this.controller = playerController;
        this.generation = generation;
        this.engine = mediaPlayerEngine;
    }

    @Override
    public final Object invoke() {
        PlayerEngine engine = this.engine;
        PlayerController controller = this.controller;
        long j = this.generation;
        // When the check fails, the action returns Unit without calling back.
        if (PlayerController.isCurrentEngine(controller, j, engine)) {
            Function0<Unit> callback = controller.getOnTracksChanged();
            // The callback may be unset; a null callback is skipped.
            if (callback != null) {
                callback.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
