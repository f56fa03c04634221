/*
 * Holds a display work and a click callback so that invoke can repeat ActorCreditsRow.actorHeader
 * with the Composer it receives, always passing updateChangedFlags(1) as the changed flags.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.ActorCreditsRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorHeaderContent2 implements Function2 {
    public final ActorDisplayWork work;
    public final Function0 onClick;

    public ActorHeaderContent2(ActorDisplayWork actorDisplayWork, Function0 function0, int changed) {
        this.work = actorDisplayWork;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int argument of invoke is unboxed but not used; only the stored fields and the
        // Composer reach actorHeader.
        ActorCreditsRow.actorHeader(this.work, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
