/*
 * Click listener that runs the player's primary-click callback.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final PlayerControls player;

    public ActionClickListener(PlayerControls player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        Function0 callback = player.onPrimaryClick;
        // Clicks do nothing while onPrimaryClick is null. The callback is read at click time, so
        // later reassignment on the player takes effect.
        if (callback != null) {
            callback.invoke();
        }
    }
}
