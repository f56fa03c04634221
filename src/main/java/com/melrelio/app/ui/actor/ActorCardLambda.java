package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for BiographyDialog with the name, the two texts, the image address and the
 * profile it showed.
 */
public final class ActorCardLambda implements Function2 {

    public final String name;

    public final String title;

    public final String subtitle;

    public final String imageUrl;

    public final ActorProfile item;

    public final Function0 onClick;

    public ActorCardLambda(String name, String title, String subtitle, String imageUrl, ActorProfile item, Function0 onClick, int changed) {
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.item = item;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Flags are fixed at 196609. The changed value given to the constructor is not kept.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(196609);
        ActorScreenComposables.BiographyDialog(this.name, this.title, this.subtitle, this.imageUrl, this.item, this.onClick, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
