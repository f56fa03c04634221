/*
 * Error callback for the player engine that reacts to any failure by calling handleEngineFailure
 * on the activity.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerErrorHandler implements Function1 {
    public final PlayerActivity activity;

    public PlayerErrorHandler(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The Throwable is cast but not read, so every error type leads to the same handling.
        Throwable error = (Throwable) obj;
        activity.handleEngineFailure();
        return Unit.INSTANCE;
    }
}
