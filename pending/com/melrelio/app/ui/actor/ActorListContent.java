/*
 * Holds card actions, a dismiss callback and a one-argument select callback, so that invoke can
 * repeat ActorCreditsRow.actorList with the given Composer.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.ActorCreditsRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActorListContent implements Function2 {
    public final ActorCardActions actions;
    public final Function0 onDismiss;
    public final Function1 onSelect;

    public ActorListContent(ActorCardActions actorCardActions, Function0 function0, Function1 function1, int changed) {
        this.actions = actorCardActions;
        this.onDismiss = function0;
        this.onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The three stored values pass in constructor order, the flags are fixed at
        // updateChangedFlags(1), and the int argument of invoke is ignored.
        ActorCreditsRow.actorList(this.actions, this.onDismiss, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
