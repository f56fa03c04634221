/*
 * Captures four strings, a details payload and a click callback, then replays
 * ActorCreditsRow.actorMenu with them and the Composer handed to invoke.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.ActorCreditsRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorMenuContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final String summary;
    public final String caption;
    public final ActorDetailsPayload payload;
    public final Function0 onClick;

    public ActorMenuContent(String title, String subtitle, String summary, String caption, ActorDetailsPayload actorDetailsPayload, Function0 function0, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.caption = caption;
        this.payload = actorDetailsPayload;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags are the fixed value 196609 passed through updateChangedFlags. The
        // constructor's changed argument and invoke's int argument play no part.
        ActorCreditsRow.actorMenu(this.title, this.subtitle, this.summary, this.caption, this.payload, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(196609));
        return Unit.INSTANCE;
    }
}
