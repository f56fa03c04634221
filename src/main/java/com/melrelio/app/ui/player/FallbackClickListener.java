/*
 * Click handler that forwards to the owner's onMoreClickListener, or to onDanmuClickListener when
 * the first is null. When both are null, the click does nothing.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FallbackClickListener implements View.OnClickListener {
    public final PlayerControlsView owner;

    public FallbackClickListener(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are read at click time, so the fallback to the second listener follows
        // whatever is assigned at that moment.
        Function0 listener = this.owner.onMoreClickListener;
        PlayerControlsView playerControlsView = this.owner;
        if (listener == null) {
            listener = playerControlsView.onDanmuClickListener;
        }
        if (listener != null) {
            listener.invoke();
        }
    }
}
