/*
 * Click listener that forwards a tap to the player controls' tap listener, read at click time, and
 * does nothing when none is set.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PlayerTapClickListener implements View.OnClickListener {
    public final PlayerControlsView controls;

    public PlayerTapClickListener(PlayerControlsView playerControlsView) {
        this.controls = playerControlsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function0 listener = controls.onTapClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
