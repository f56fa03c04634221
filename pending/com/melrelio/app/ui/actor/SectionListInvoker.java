/*
 * Function2 that repeats an ActorWorksScreen call with the captured ActorViewModel and selection
 * callback on the Composer passed to invoke. The change argument and the constructor's trailing
 * int are ignored. The screen always receives updateChangedFlags(1).
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionListInvoker implements Function2 {
    public final ActorViewModel $folder;
    public final Function1 $onSelect;

    public SectionListInvoker(ActorViewModel folder, Function1 onSelect, int i) {
        this.$folder = folder;
        this.$onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ActorScreens.ActorWorksScreen(this.$folder, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
