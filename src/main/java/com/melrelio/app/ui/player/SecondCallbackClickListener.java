/*
 * Click handler that forwards to the owner's onNextEpisodeClickListener. The field is read on each
 * click, and a null callback makes the click do nothing.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class SecondCallbackClickListener implements View.OnClickListener {
    public final PlayerControlsView owner;

    public SecondCallbackClickListener(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener = this.owner.onNextEpisodeClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
