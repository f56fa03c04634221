/*
 * Click handler for one option in a PlaybackSpeedDialog. It hands its fixed speed to the dialog's
 * speedListener and then dismisses the dialog, so the listener runs while the dialog is still
 * showing.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class SpeedOptionClickListener implements View.OnClickListener {
    public final PlaybackSpeedDialog dialog;
    public final float speed;

    public SpeedOptionClickListener(PlaybackSpeedDialog playbackSpeedDialog, float f) {
        this.dialog = playbackSpeedDialog;
        this.speed = f;
    }

    @Override
    public final void onClick(View view) {
        PlaybackSpeedDialog playbackSpeedDialog = this.dialog;
        float f = this.speed;
        playbackSpeedDialog.speedListener.invoke(Float.valueOf(f));
        playbackSpeedDialog.dismiss();
    }
}
