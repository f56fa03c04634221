package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActorSection. It holds the item, the checked state and the toggle callback.
 */
public final class ActorToggleLambda implements Function2 {

    public final ActorDetailUiState item;

    public final boolean checked;

    public final Function0 onToggle;

    public ActorToggleLambda(ActorDetailUiState item, boolean checked, Function0 onToggle, int changed) {
        this.item = item;
        this.checked = checked;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Flags are always 385, whatever the constructor's or the incoming changed value.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        ActorScreenComposables.ActorSection(this.item, this.checked, this.onToggle, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
