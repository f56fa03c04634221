/*
 * Runnable that sets the controls overlay to GONE (8) unless its shown flag is true when it runs.
 */
package com.melrelio.app.ui.player;

public final class HideIfIdleTask implements Runnable {
    public final ControlsOverlay overlay;

    public HideIfIdleTask(ControlsOverlay controlsOverlay) {
        this.overlay = controlsOverlay;
    }

    @Override
    public final void run() {
        ControlsOverlay controlsOverlay = this.overlay;
        // If shown was set back to true after the fade began, the overlay is left visible.
        if (!controlsOverlay.shown) {
            controlsOverlay.setVisibility(8);
        }
    }
}
