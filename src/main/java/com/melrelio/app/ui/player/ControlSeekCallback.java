/*
 * Seek callback for the player controls. It unboxes the Double position and calls
 * PlayerActivity.seekTo with the source tag "control".
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ControlSeekCallback implements Function1 {
    public final PlayerActivity activity;

    public ControlSeekCallback(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Double d = (Double) value;
        // A null value throws NullPointerException here, before any seek happens.
        double doubleValue = d.doubleValue();
        int i = PlayerActivity.INITIAL_FLAG;
        this.activity.seekTo(doubleValue, "control");
        return Unit.INSTANCE;
    }
}
