/*
 * Recomposition callback that redraws the actor content. Each call takes the composer from its
 * first argument, ignores the second, runs ActorComposables.ActorContent with a flag mask derived
 * from 1, and returns Unit.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import composables.ActorComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActorContentRecomposer implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The mask of 1 goes through updateChangedFlags before it reaches ActorContent, so the
        // composable receives the adjusted mask rather than the raw constant.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActorComposables.ActorContent(updateChangedFlags, composerImpl);
        return Unit.INSTANCE;
    }
}
