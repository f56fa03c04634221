/*
 * Finishes the PlayerActivity as soon as the dialog it listens to is cancelled. The dialog passed
 * in is not used.
 */
package com.melrelio.app.ui.player;

import android.content.DialogInterface;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity this$0;

    public CancelFinishListener(PlayerActivity $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int defaultFlags = PlayerActivity.DEFAULT_FLAGS;
        this.this$0.finish();
    }
}
