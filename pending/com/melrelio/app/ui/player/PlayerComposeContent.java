/*
 * Holds a PlayerOverlayView, a progress value and change flags. Each invoke calls ProgressContent
 * again with them and the given composer.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerComposeContent implements Function2 {
    public final PlayerOverlayView this$0;
    public final float $progress;
    public final int $$changed;

    public PlayerComposeContent(PlayerOverlayView $receiver, float $progress, int $$changed) {
        this.this$0 = $receiver;
        this.$progress = $progress;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 of the stored flags is forced on before they go through updateChangedFlags. The
        // changedArg value is not read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        this.this$0.ProgressContent(this.$progress, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
