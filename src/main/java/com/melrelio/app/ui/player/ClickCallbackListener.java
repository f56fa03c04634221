/*
 * Click handler that forwards to the owner's onPlayPauseClickListener. The field is read on each
 * click, and when it is null the click does nothing.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackListener implements View.OnClickListener {
    public final PlayerControlsView owner;

    public ClickCallbackListener(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener = this.owner.onPlayPauseClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
