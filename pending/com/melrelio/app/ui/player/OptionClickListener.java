/*
 * Reports one playback option to its dialog's selection callback, then closes the dialog.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionDialog dialog;
    public final PlaybackOption option;

    public OptionClickListener(OptionDialog dialog, PlaybackOption option) {
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        // The selection is delivered before dismiss, so the callback runs while the dialog is
        // still showing.
        dialog.onSelect.invoke(option);
        dialog.dismiss();
    }
}
