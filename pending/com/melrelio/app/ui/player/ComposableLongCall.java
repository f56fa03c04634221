/*
 * Calls QualityComposables.ColorDot again with the captured long and the Composer supplied at call
 * time.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import common.QualityComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLongCall implements Function2 {
    public final long $value;

    /**
     * The changed argument is accepted but not kept.
     */
    public ComposableLongCall(long value, int changed) {
        this.$value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int read above is discarded, and the flags come from updateChangedFlags(1).
        QualityComposables.ColorDot(this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
