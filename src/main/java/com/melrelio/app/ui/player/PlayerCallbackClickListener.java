/*
 * Click listener that forwards a click to the player controls' action listener, read at click
 * time, and does nothing when none is set.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PlayerCallbackClickListener implements View.OnClickListener {
    public final PlayerControlsView controls;

    public PlayerCallbackClickListener(PlayerControlsView playerControlsView) {
        this.controls = playerControlsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function0 listener = controls.onActionClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
