/*
 * Forwards a click to the host's onPipClickListener, looked up when the click happens so later
 * assignments take effect. A null listener makes the click a no-op.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final  class SecondaryActionClickListener implements View.OnClickListener {
    public final PlayerControlsView host;
    @Override
    public final void onClick(View view) {
        Function0 listener = host.onPipClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
    public SecondaryActionClickListener(PlayerControlsView playerControlsView) {
        this.host = playerControlsView;
    }
}
