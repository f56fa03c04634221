/*
 * Compose invokes it with a Composer to redraw ActorScreenComposables.ActorDetailRow; the flags
 * int stored at construction, not the incoming changed value, is the only input that shapes the
 * flags sent on.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorDetailRow with the captured state, image size and modifier.
 */
public final class ActorSpacerLambda implements Function2 {

    public final ActorDetailUiState state;

    public final float imageSizeDp;

    public final Modifier modifier;

    /**
     * Caller-supplied flags; invoke ORs 1 into a copy before updateChangedFlags, so 4 becomes 5
     * and 5 stays 5.
     */
    public final int flags;

    public ActorSpacerLambda(ActorDetailUiState state, float imageSizeDp, Modifier modifier, int flags) {
        this.state = state;
        this.imageSizeDp = imageSizeDp;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ActorScreenComposables.ActorDetailRow(this.state, this.imageSizeDp, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
