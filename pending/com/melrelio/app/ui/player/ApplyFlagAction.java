/*
 * Sends a loading flag to the player model. Each invoke wraps the captured isLoading value in a
 * new StateFlagUpdater and enqueues it on the PlayerViewModel.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplyFlagAction implements Function0<Unit> {
    public final PlayerViewModel $engine;
    public final boolean $isLoading;

    public ApplyFlagAction(PlayerViewModel playerViewModel, boolean isLoading) {
        this.$engine = playerViewModel;
        this.$isLoading = isLoading;
    }

    @Override
    public final Unit invoke() {
        StateFlagUpdater update = new StateFlagUpdater(this.$isLoading);
        this.$engine.enqueue(update);
        return Unit.INSTANCE;
    }
}
