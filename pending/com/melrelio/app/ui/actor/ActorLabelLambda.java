/*
 * Holds the arguments of one ActorViews.ActorImage call so the Compose runtime can run it again.
 * invoke casts the composer, ignores the incoming changed value, and calls ActorImage with the
 * stored fields and flags taken from construction.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.format.ActorViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorImage. flags holds the changed bits given at construction.
 */
public final class ActorLabelLambda implements Function2 {

    public final String title;

    public final String subtitle;

    public final float size;

    public final Modifier modifier;

    public final String tag;

    public final int flags;

    /**
     * Stores each argument as given, without checks, so a null title, subtitle, tag or modifier
     * reaches ActorImage unchanged.
     */
    public ActorLabelLambda(String title, String subtitle, float size, Modifier modifier, String tag, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.size = size;
        this.modifier = modifier;
        this.tag = tag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Bit 1 is forced on here, so stored flags of 48 are passed as 49.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ActorViews.ActorImage(this.title, this.subtitle, this.size, this.modifier, this.tag, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
