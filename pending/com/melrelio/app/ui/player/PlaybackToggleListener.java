/*
 * Kotlin callback that stores a new boolean toggle state on the player controls. It passes that
 * state, together with the current mode's enabled flag, to both indicators and then refreshes the
 * layout.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackToggleListener implements Function1 {
    public final PlayerControls controls;

    public PlaybackToggleListener(PlayerControls playerControls) {
        this.controls = playerControls;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Boolean. Any other type throws ClassCastException, and null fails
        // when unboxed.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PlayerControls playerControls = this.controls;
        playerControls.toggleState = booleanValue;
        boolean enabledForPrimary = playerControls.modeState.enabled;
        playerControls.primaryIndicator.update(enabledForPrimary, booleanValue);
        boolean enabledForSecondary = playerControls.modeState.enabled;
        playerControls.secondaryIndicator.update(enabledForSecondary, booleanValue);
        // This runs after both indicators are updated, so the layout is rebuilt from their new
        // state.
        playerControls.refreshLayout();
        // Returns Unit, as a Kotlin Function1 for a Unit-returning lambda must.
        return Unit.INSTANCE;
    }
}
