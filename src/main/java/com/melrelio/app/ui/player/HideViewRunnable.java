/*
 * Sets the owner's hintView to 8 (View.GONE) when run. It does nothing else, so running it again
 * leaves the view hidden.
 */
package com.melrelio.app.ui.player;

public final class HideViewRunnable implements Runnable {
    public final PlayerControlsView owner;

    public HideViewRunnable(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void run() {
        this.owner.hintView.setVisibility(8);
    }
}
