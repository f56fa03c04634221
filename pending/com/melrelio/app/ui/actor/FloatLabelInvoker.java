/*
 * Function2 that repeats an ActorBackdrop call with the captured text, float and Modifier on the
 * Composer given to invoke. It ignores invoke's change argument and the constructor's trailing
 * int, and always passes updateChangedFlags(433).
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatLabelInvoker implements Function2 {
    public final String $text;
    public final float $defaultFlags;
    public final Modifier $modifier;

    public FloatLabelInvoker(String text, float defaultFlags, Modifier modifier, int i) {
        this.$text = text;
        this.$defaultFlags = defaultFlags;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ActorComposablesKt.ActorBackdrop(this.$text, this.$defaultFlags, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(433));
        return Unit.INSTANCE;
    }
}
