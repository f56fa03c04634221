/*
 * Captures every argument of one PlayerOverlayView.OptionItem call: label, icon resource,
 * subtitle, selected state, click action and both flag values. Each invoke repeats that call with
 * the composer it is given.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerOptionsContent implements Function2 {
    public final PlayerOverlayView this$0;
    public final String $label;
    public final int $iconRes;
    public final String $subtitle;
    public final boolean $selected;
    public final Function0<Unit> $onClick;
    public final int $$changed;
    public final int $$default;

    public PlayerOptionsContent(PlayerOverlayView $receiver, String $label, int $iconRes, String $subtitle, boolean $selected, Function0<Unit> $onClick, int $$changed, int $$default) {
        this.this$0 = $receiver;
        this.$label = $label;
        this.$iconRes = $iconRes;
        this.$subtitle = $subtitle;
        this.$selected = $selected;
        // The click action is only stored and handed on; it is never called here.
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only $$changed is altered, with bit 0 forced on before updateChangedFlags. $$default is
        // passed on exactly as captured, and the changedArg value is not read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        this.this$0.OptionItem(this.$label, this.$iconRes, this.$subtitle, this.$selected, this.$onClick, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
