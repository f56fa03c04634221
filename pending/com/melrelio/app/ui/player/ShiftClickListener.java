/*
 * Click listener with two jobs chosen by kind: seeking a PlayerControls back, or finishing a
 * LibraryScanDebugActivity.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;
import android.view.View;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

public final class ShiftClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ShiftClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        // Kind 0 passes −10.0 to seek, mirroring ForwardClickListener's +10.0. Other kinds call
        // finish. A target of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((PlayerControls) callback).seek(-10.0d);
                return;
            default:
                int i = LibraryScanDebugActivity.initMarker;
                ((LibraryScanDebugActivity) callback).finish();
                return;
        }
    }
}
