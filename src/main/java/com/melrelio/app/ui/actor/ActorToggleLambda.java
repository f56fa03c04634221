/*
 * Each invoke forwards the captured ActorDetailUiState, isWide flag and onClick callback, in that
 * order, to ActorScreenComposables.ActorSection with the given Composer. The changed argument only
 * passes through an int unboxing; the flags used come from updateChangedFlags(385), identical on
 * every run.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorSection. It holds the state, the wide flag and the click callback.
 */
public final class ActorToggleLambda implements Function2 {

    public final ActorDetailUiState state;

    public final boolean isWide;

    public final Function0 onClick;

    public ActorToggleLambda(ActorDetailUiState state, boolean isWide, Function0 onClick, int changed) {
        this.state = state;
        this.isWide = isWide;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        ActorScreenComposables.ActorSection(this.state, this.isWide, this.onClick, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
