/*
 * Deferred action that calls showDanmuSelection on its player activity when invoked and returns
 * Unit.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class RestartActivityAction implements Function0 {
    public final PlayerActivity activity;
    @Override
    public final Object invoke() {
        int i = PlayerActivity.INITIAL_INDEX;
        activity.showDanmuSelection();
        return Unit.INSTANCE;
    }
    public RestartActivityAction(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }
}
