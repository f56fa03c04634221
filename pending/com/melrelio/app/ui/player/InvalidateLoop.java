package com.melrelio.app.ui.player;

public final class InvalidateLoop implements Runnable {
    public final AutoRedrawView $view;

    public InvalidateLoop(AutoRedrawView view) {
        this.$view = view;
    }

    // redraws the view every 100 ms by reposting itself
    @Override // java.lang.Runnable
    public final void run() {
        this.$view.invalidate();
        // Never stops on its own. Removing this callback from the view ends the loop.
        this.$view.postDelayed(this, 100L);
    }
}
