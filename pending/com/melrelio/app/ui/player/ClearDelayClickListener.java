/*
 * On click, resets the audio delay of the dialog's player to 0.0 and then refreshes the offset
 * text.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class ClearDelayClickListener implements View.OnClickListener {
    public final AudioOffsetDialog this$0;

    public ClearDelayClickListener(AudioOffsetDialog audioOffsetDialog) {
        this.this$0 = audioOffsetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioOffsetDialog audioOffsetDialog = this.this$0;
        audioOffsetDialog.player.setDelay(0.0d);
        // The text is refreshed after setDelay so that it shows the cleared value rather than the
        // old one.
        audioOffsetDialog.updateOffsetText();
    }
}
