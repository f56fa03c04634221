/*
 * Re-runs ActorViews.ActorContainer with the modifier, start and end floats and content lambda
 * captured at construction, each time Compose calls this two-argument function with a Composer and
 * a boxed changed value. All fields are final, so every re-run passes the same references.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.format.ActorViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActorBoxLambda implements Function2 {

    public final Modifier modifier;

    public final float start;

    public final float end;

    public final ComposableLambdaImpl content;

    public ActorBoxLambda(Modifier modifier, float start, float end, ComposableLambdaImpl content, int changed) {
        this.modifier = modifier;
        this.start = start;
        this.end = end;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The flags come from a fixed constant through updateChangedFlags; the caller's changed
        // value is unboxed and then dropped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3505);
        ActorViews.ActorContainer(this.modifier, this.start, this.end, this.content, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
