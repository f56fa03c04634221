/*
 * Function2 that repeats an ActorFrame call on the Composer handed to invoke, passing the captured
 * Modifier, two floats and a ComposableLambdaImpl as content. The change value received by invoke
 * and the final constructor int are both ignored. ActorFrame always gets updateChangedFlags(3505).
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContainerComposableInvoker implements Function2 {
    public final Modifier $focusManager;
    /**
     * The two floats reach ActorFrame in constructor order, collapseThresholdPx before density.
     * Both are float, so swapping them at a call site would still compile.
     */
    public final float $collapseThresholdPx;
    public final float $density;
    public final ComposableLambdaImpl $initialScroll;

    public ContainerComposableInvoker(Modifier focusManager, float collapseThresholdPx, float density, ComposableLambdaImpl initialScroll, int i) {
        this.$focusManager = focusManager;
        this.$collapseThresholdPx = collapseThresholdPx;
        this.$density = density;
        this.$initialScroll = initialScroll;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ActorComposablesKt.ActorFrame(this.$focusManager, this.$collapseThresholdPx, this.$density, this.$initialScroll, composer, RecomposeScopeImplKt.updateChangedFlags(3505));
        return Unit.INSTANCE;
    }
}
