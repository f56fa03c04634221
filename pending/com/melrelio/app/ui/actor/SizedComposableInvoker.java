/*
 * Function2 that repeats an ActorSpinner call with the captured long, two floats and Modifier on
 * the Composer passed to invoke. The stored textColor is OR-ed with 1 and run through
 * updateChangedFlags to form the change flags. stopFlags is passed unchanged as ActorSpinner's
 * last argument.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedComposableInvoker implements Function2 {
    public final long $color;
    public final float $alpha;
    public final float $fontSizeSp;
    public final Modifier $modifier;
    public final int $textColor;
    public final int $stopFlags;

    public SizedComposableInvoker(long color, float alpha, float fontSizeSp, Modifier modifier, int textColor, int stopFlags) {
        this.$color = color;
        this.$alpha = alpha;
        this.$fontSizeSp = fontSizeSp;
        this.$modifier = modifier;
        this.$textColor = textColor;
        this.$stopFlags = stopFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // For example, a textColor of 0 gives updateChangedFlags(1), while a stopFlags of 2
        // reaches ActorSpinner as 2.
        ActorComposablesKt.ActorSpinner(this.$color, this.$alpha, this.$fontSizeSp, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$textColor | 1), this.$stopFlags);
        return Unit.INSTANCE;
    }
}
