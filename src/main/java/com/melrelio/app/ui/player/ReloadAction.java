/*
 * No-argument action that reapplies the overlay's subtitle offset and returns Unit.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReloadAction implements Function0 {
    public final PlayerOverlayView overlay;

    public ReloadAction(PlayerOverlayView playerOverlayView) {
        this.overlay = playerOverlayView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        overlay.applySubtitleOffset();
        return Unit.INSTANCE;
    }
}
