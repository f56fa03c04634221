/*
 * Checks whether playback should move on at a captured position and, if so, notifies the
 * controller's finished callback.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressAction implements Function0 {
    public final PlayerController state;
    public final long position;
    public final PlayerEngine engine;

    public ProgressAction(PlayerController playbackSession, long j, PlayerEngine playerEngine) {
        this.state = playbackSession;
        this.position = j;
        this.engine = playerEngine;
    }

    @Override
    public final Object invoke() {
        PlayerEngine engine = this.engine;
        PlayerController state = this.state;
        // shouldAdvance decides from the controller, the stored position and the engine. The
        // callback is read only after that decision, and a null onFinished means nothing happens.
        if (PlayerController.shouldAdvance(state, this.position, engine)) {
            FinishedCallback onFinished = state.onFinished;
            if (onFinished != null) {
                onFinished.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
