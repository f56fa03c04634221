/*
 * Click handler that forwards to the owner's onOrientationClickListener. The field is read on
 * every click, so a callback assigned later still takes effect, and a null callback makes the
 * click do nothing.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final PlayerControlsView owner;

    public CallbackClickListener(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener = this.owner.onOrientationClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
