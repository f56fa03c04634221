/*
 * Re-draws ActorScreenComposables.ActorHeader with the captured ActorDetailUiState and action
 * callback whenever Compose invokes it with a Composer.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorHeaderLambda implements Function2 {

    public final ActorDetailUiState header;

    public final Function0 onAction;

    public ActorHeaderLambda(ActorDetailUiState header, Function0 onAction, int changed) {
        this.header = header;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Flags come from the fixed constant 49 through updateChangedFlags; the boxed changed
        // argument is unboxed and then dropped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ActorScreenComposables.ActorHeader(this.header, this.onAction, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
