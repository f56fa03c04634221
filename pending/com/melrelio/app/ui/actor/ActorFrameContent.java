/*
 * Captures the modifier, two float settings and a composable content lambda for
 * ActorTitleText.actorFrame. Invoking with a Composer repeats that call with the same values, so
 * Compose can run the frame again from these stored fields.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.net.ActorTitleText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActorFrameContent implements Function2 {
    public final Modifier modifier;
    public final float targetScrollOffsetPx;
    public final float speedPxPerSec;
    /**
     * The nested composable, handed to actorFrame unchanged as its content argument.
     */
    public final ComposableLambdaImpl content;

    public ActorFrameContent(Modifier modifier, float targetScrollOffsetPx, float speedPxPerSec, ComposableLambdaImpl content, int changed) {
        this.modifier = modifier;
        this.targetScrollOffsetPx = targetScrollOffsetPx;
        this.speedPxPerSec = speedPxPerSec;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags come from the fixed value 3505, not from the constructor's changed argument or
        // the int given to invoke.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(3505);
        ComposableLambdaImpl composableLambdaImpl = this.content;
        ActorTitleText.actorFrame(this.modifier, this.targetScrollOffsetPx, this.speedPxPerSec, composableLambdaImpl, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
