/*
 * Turns off outline clipping on a FrameLayout when run with isActive false. When isActive is true
 * it changes nothing, so it never turns clipping on.
 */
package com.melrelio.app.ui.player;

import android.widget.FrameLayout;

public final class ClipOutlineRunnable implements Runnable {
    public final boolean $isActive;
    public final FrameLayout $content;

    public ClipOutlineRunnable(FrameLayout $content, boolean $isActive) {
        this.$isActive = $isActive;
        this.$content = $content;
    }

    @Override
    public final void run() {
        if (!this.$isActive) {
            this.$content.setClipToOutline(false);
        }
    }
}
