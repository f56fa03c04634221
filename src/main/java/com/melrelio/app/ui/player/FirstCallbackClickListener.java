/*
 * Click handler that forwards to the owner's onPreviousEpisodeClickListener. The field is read on
 * each click, and when it is null the click is ignored.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FirstCallbackClickListener implements View.OnClickListener {
    public final PlayerControlsView owner;

    public FirstCallbackClickListener(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener = this.owner.onPreviousEpisodeClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
