/*
 * Keeps a subtitle offset slider redrawing by invalidating it and posting itself again.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class InvalidateLoopRunnable implements Runnable {
    public final SubtitleOffsetSlider slider;

    public InvalidateLoopRunnable(SubtitleOffsetSlider subtitleOffsetSlider) {
        this.slider = subtitleOffsetSlider;
    }

    // Redraws the slider and reschedules itself every 100 ms.
    @Override // java.lang.Runnable
    public final void run() {
        View view = this.slider;
        view.invalidate();
        // The same instance is reposted each time, so the loop continues until this runnable is
        // taken off the slider's message queue.
        view.postDelayed(this, 100L);
    }
}
