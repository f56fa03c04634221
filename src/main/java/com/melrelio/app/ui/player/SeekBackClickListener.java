/*
 * Click listener that moves the player controls back by 10.0 through seekBy on each click.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class SeekBackClickListener implements View.OnClickListener {
    public final PlayerControlsView controls;

    public SeekBackClickListener(PlayerControlsView playerControlsView) {
        this.controls = playerControlsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        controls.seekBy(-10.0);
    }
}
