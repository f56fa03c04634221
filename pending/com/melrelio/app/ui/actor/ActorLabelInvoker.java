/*
 * Function2 that repeats a BiographyDialog call with the four captured strings, the actor and the
 * click handler, on the Composer passed to invoke. The flags given to BiographyDialog always come
 * from the constant 196609 run through updateChangedFlags. So neither the change value passed to
 * invoke nor the constructor's trailing int affects the call.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorLabelInvoker implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final String $role;
    public final String $warningMessage;
    public final ActorProfile $actor;
    public final Function0 $onClick;

    public ActorLabelInvoker(String title, String subtitle, String role, String warningMessage, ActorProfile actor, Function0 onClick, int i) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$role = role;
        this.$warningMessage = warningMessage;
        this.$actor = actor;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ActorScreens.BiographyDialog(this.$title, this.$subtitle, this.$role, this.$warningMessage, this.$actor, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(196609));
        return Unit.INSTANCE;
    }
}
