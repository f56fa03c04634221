/*
 * Runnable that fades the controls overlay to zero alpha over 300 ms with linear timing, then
 * hands off to HideIfIdleTask. When system animators are disabled, it hides the overlay at once.
 */
package com.melrelio.app.ui.player;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public final class ViewFadeOutTask implements Runnable {
    public final ControlsOverlay overlay;

    public ViewFadeOutTask(ControlsOverlay controlsOverlay) {
        this.overlay = controlsOverlay;
    }

    @Override
    public final void run() {
        ControlsOverlay controlsOverlay = this.overlay;
        // Cleared before the fade starts, so HideIfIdleTask can tell whether the overlay was shown
        // again in the meantime.
        controlsOverlay.shown = false;
        // Cancels any running alpha animation so a new fade does not compete with it.
        controlsOverlay.animate().cancel();
        if (ValueAnimator.areAnimatorsEnabled()) {
            controlsOverlay.animate().alpha(0.0f).setDuration(300L).setInterpolator(new LinearInterpolator()).withEndAction(new HideIfIdleTask(controlsOverlay)).start();
        } else {
            controlsOverlay.setVisibility(8);
        }
    }
}
