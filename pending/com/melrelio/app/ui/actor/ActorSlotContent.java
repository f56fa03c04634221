/*
 * Stores a long offset, two float settings and a modifier, and replays ActorTitleText.actorSlot
 * with them and the supplied Composer when invoked.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.net.ActorTitleText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActorSlotContent implements Function2 {
    /**
     * Declared long here, while ActorFrameContent's field of the same name is a float. It is
     * passed to actorSlot as a long.
     */
    public final long targetScrollOffsetPx;
    public final float speedPxPerSec;
    public final float gapPx;
    public final Modifier modifier;

    public ActorSlotContent(long targetScrollOffsetPx, float speedPxPerSec, float gapPx, Modifier modifier, int changed) {
        this.targetScrollOffsetPx = targetScrollOffsetPx;
        this.speedPxPerSec = speedPxPerSec;
        this.gapPx = gapPx;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        long targetScrollOffsetPx = this.targetScrollOffsetPx;
        float speedPxPerSec = this.speedPxPerSec;
        float gapPx = this.gapPx;
        Modifier modifier = this.modifier;
        // The changed flags are always updateChangedFlags(49); the constructor's changed argument
        // is not kept.
        ActorTitleText.actorSlot(targetScrollOffsetPx, speedPxPerSec, gapPx, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
