/*
 * Re-draws ActorScreenComposables.WorkCard for a captured ActorDisplayWork and its click callback
 * whenever Compose invokes it with a Composer.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorPlaceholderLambda implements Function2 {

    public final ActorDisplayWork item;

    public final Function0 onClick;

    public ActorPlaceholderLambda(ActorDisplayWork item, Function0 onClick, int changed) {
        this.item = item;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Flags are built from the constant 1 rather than the caller's changed value, which is
        // unboxed and discarded.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActorScreenComposables.WorkCard(this.item, this.onClick, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
