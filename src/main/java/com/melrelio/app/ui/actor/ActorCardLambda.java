/*
 * Recomposes ActorScreenComposables.BiographyDialog with the title, footer, role, image URL,
 * ActorProfile and dismiss callback held in its final fields. Compose calls invoke with a Composer
 * and a boxed changed int; that int is unboxed, but the flags sent on come from updateChangedFlags
 * applied to a fixed constant.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorCardLambda implements Function2 {

    public final String title;

    public final String footer;

    public final String role;

    public final String imageUrl;

    public final ActorProfile profile;

    public final Function0 onDismiss;

    public ActorCardLambda(String title, String footer, String role, String imageUrl, ActorProfile profile, Function0 onDismiss, int changed) {
        this.title = title;
        this.footer = footer;
        this.role = role;
        this.imageUrl = imageUrl;
        this.profile = profile;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(196609);
        // Arguments go in constructor order, with the Composer and flags last.
        ActorScreenComposables.BiographyDialog(this.title, this.footer, this.role, this.imageUrl, this.profile, this.onDismiss, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
