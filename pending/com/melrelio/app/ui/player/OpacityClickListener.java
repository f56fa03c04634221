/*
 * On click, passes the captured float to the dialog's onSpeedSelected callback and then dismisses
 * the PlaybackSpeedDialog.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class OpacityClickListener implements View.OnClickListener {
    public final PlaybackSpeedDialog this$0;
    public final float value;

    public OpacityClickListener(PlaybackSpeedDialog playbackSpeedDialog, float value) {
        this.this$0 = playbackSpeedDialog;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlaybackSpeedDialog playbackSpeedDialog = this.this$0;
        // The value is boxed to Float for the generic callback, and the callback runs before
        // dismiss.
        playbackSpeedDialog.onSpeedSelected.invoke(Float.valueOf(this.value));
        playbackSpeedDialog.dismiss();
    }
}
