/*
 * Calls EpisodeListDialog's Content again with the given composer and with flags made from the
 * fixed value 1.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerContentRecompose implements Function2 {
    public final EpisodeListDialog this$0;

    public PlayerContentRecompose(EpisodeListDialog $receiver, int recompositionOrder) {
        this.this$0 = $receiver;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changedArg value is ignored, so every call passes the same flags whatever the caller
        // reports.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        this.this$0.Content(changedFlags, composer);
        return Unit.INSTANCE;
    }
}
