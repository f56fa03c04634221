/*
 * Responds to any Throwable by cancelling the PlayerActivity's pending resume decision. The error
 * itself is never inspected, so every failure is handled alike.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorHandler implements Function1<Throwable, Unit> {
    public final PlayerActivity this$0;

    public ErrorHandler(PlayerActivity $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final Unit invoke(Throwable it) {
        int defaultFlags = PlayerActivity.DEFAULT_FLAGS;
        this.this$0.cancelResumeDecision();
        return Unit.INSTANCE;
    }
}
