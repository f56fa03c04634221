package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.format.ActorViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorPortrait with the label, size and modifier.
 */
public final class ActorSizedLambda implements Function2 {

    public final String label;

    public final float size;

    public final Modifier modifier;

    public ActorSizedLambda(String label, float size, Modifier modifier, int changed) {
        this.label = label;
        this.size = size;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Flags stay fixed at 385, and neither changed value passed in affects them.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        portrait.ActorPortraitKt.ActorPortrait(this.label, this.size, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
