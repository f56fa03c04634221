/*
 * Compose calls invoke with a Composer and a boxed changed value; the captured url, height and
 * modifier go to ActorPortraitKt.ActorPortrait, with flags from updateChangedFlags applied to the
 * fixed constant 385.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.format.ActorViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorPortrait with the url, height and modifier.
 */
public final class ActorSizedLambda implements Function2 {

    public final String url;

    public final float height;

    public final Modifier modifier;

    public ActorSizedLambda(String url, float height, Modifier modifier, int changed) {
        this.url = url;
        this.height = height;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        // The package-qualified call needs no import and resolves to ActorPortraitKt in the
        // top-level portrait package.
        portrait.ActorPortraitKt.ActorPortrait(this.url, this.height, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
