/*
 * Applies a fixed boolean to the player by passing updateState a SetFlagLambda built from it.
 * enabled is set once in the constructor, so every call on one instance applies the same value.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplyOptionAction implements Function0 {
    public final boolean enabled;
    public final PlayerViewModel player;

    public ApplyOptionAction(PlayerViewModel playerViewModel, boolean enabled) {
        this.player = playerViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        this.player.updateState(new SetFlagLambda(this.enabled));
        return Unit.INSTANCE;
    }
}
