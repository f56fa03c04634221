/*
 * Holds final copies of ActorSpinner's arguments and replays them on each invoke, passing the
 * Composer, flags from updateChangedFlags(49), and a trailing 0 as the last argument.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.format.ActorViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorSpinner, keeping the color, size and stroke width it was drawn with.
 */
public final class PositionedActorLambda implements Function2 {

    /**
     * Handed to ActorSpinner as a long; this class neither reads nor converts it.
     */
    public final long color;

    public final float sizeDp;

    public final float strokeWidthDp;

    public final Modifier modifier;

    public PositionedActorLambda(long color, float sizeDp, float strokeWidthDp, Modifier modifier, int changed) {
        this.color = color;
        this.sizeDp = sizeDp;
        this.strokeWidthDp = strokeWidthDp;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        // The trailing 0 is a fixed int, the same on every call; no captured field feeds it.
        ActorViews.ActorSpinner(this.color, this.sizeDp, this.strokeWidthDp, this.modifier, composerImpl, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
