/*
 * Function2 that repeats an ActorCard call for the captured actor, modifier and click handler on
 * the Composer it is given. The constructor's int argument is not stored. invoke ignores its
 * second argument and always passes the fixed value 385 through updateChangedFlags.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorContentInvoker implements Function2 {
    public final ActorProfile $actor;
    public final Modifier $modifier;
    public final Function0 $onClick;

    public ActorContentInvoker(ActorProfile actor, Modifier modifier, Function0 onClick, int i) {
        this.$actor = actor;
        this.$modifier = modifier;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ActorScreens.ActorCard(this.$actor, this.$modifier, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
