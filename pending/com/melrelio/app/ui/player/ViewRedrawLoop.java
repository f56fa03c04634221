/*
 * Redraws the overlay view every 100 ms. Each run invalidates the view and posts itself again, so
 * the loop goes on until this runnable is removed from the view's queue.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class ViewRedrawLoop implements Runnable {
    public final PlayerOverlayView2 view;

    public ViewRedrawLoop(PlayerOverlayView2 playerOverlayView2) {
        this.view = playerOverlayView2;
    }

    @Override
    public final void run() {
        View playerOverlayView2 = this.view;
        playerOverlayView2.invalidate();
        playerOverlayView2.postDelayed(this, 100);
    }
}
