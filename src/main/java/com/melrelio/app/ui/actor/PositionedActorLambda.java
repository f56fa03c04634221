package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.format.ActorViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorSpinner, keeping the id and the x and y values it was drawn with.
 */
public final class PositionedActorLambda implements Function2 {

    public final long id;

    public final float x;

    public final float y;

    public final Modifier modifier;

    public PositionedActorLambda(long id, float x, float y, Modifier modifier, int changed) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Fixed flags of 49 are used regardless of either changed value.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ActorViews.ActorSpinner(this.id, this.x, this.y, this.modifier, composerImpl, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
