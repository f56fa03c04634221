/*
 * Styles an alert dialog once it appears, then queues focus handling for one of its buttons.
 */
package com.melrelio.app.ui.player;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import app.media.ResolutionUtilsKt;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog $dialog;
    public final AppCompatButton $button;

    public DialogShowListener(AlertDialog alertDialog, AppCompatButton appCompatButton) {
        this.$dialog = alertDialog;
        this.$button = appCompatButton;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int defaultFlags = PlayerActivity.DEFAULT_FLAGS;
        ResolutionUtilsKt.styleDialog(this.$dialog);
        // Because the runnable is posted, it waits until this show callback and the styling have
        // both finished.
        this.$button.post(new ButtonFocusRunnable(this.$button));
    }
}
