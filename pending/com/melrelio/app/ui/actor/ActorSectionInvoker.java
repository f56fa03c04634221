/*
 * Function2 that repeats a WorkCard call on the Composer passed to invoke, using the captured
 * ActorDisplayWork, the Modifier stored as $focusManager and the click handler. invoke discards
 * its change argument and always sends updateChangedFlags(1). The constructor's trailing int is
 * dropped.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorSectionInvoker implements Function2 {
    public final ActorDisplayWork $section;
    public final Modifier $focusManager;
    public final Function0 $onClick;

    public ActorSectionInvoker(ActorDisplayWork section, Modifier focusManager, Function0 onClick, int i) {
        this.$section = section;
        this.$focusManager = focusManager;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ActorScreens.WorkCard(this.$section, this.$focusManager, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
