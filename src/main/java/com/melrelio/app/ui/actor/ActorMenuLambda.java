/*
 * Recomposes ActorScreenComposables.WorkListScreen for the captured ActorViewModel, with a dismiss
 * callback and a one-argument select callback. The class never calls either callback or touches
 * the view model; it only forwards them, with the Composer and flags from updateChangedFlags(1),
 * each time Compose invokes it.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActorMenuLambda implements Function2 {

    public final ActorViewModel viewModel;

    public final Function0 onDismiss;

    public final Function1 onSelect;

    public ActorMenuLambda(ActorViewModel viewModel, Function0 onDismiss, Function1 onSelect, int changed) {
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActorScreenComposables.WorkListScreen(this.viewModel, this.onDismiss, this.onSelect, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
