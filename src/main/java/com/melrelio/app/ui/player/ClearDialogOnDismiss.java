/*
 * Clears PlayerActivity.activeDialog when the given dialog is dismissed, but only if that dialog
 * is still the active one.
 */
package com.melrelio.app.ui.player;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;
    public final AlertDialog dialog;

    public ClearDialogOnDismiss(PlayerActivity playerActivity, AlertDialog alertDialog) {
        this.activity = playerActivity;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity activity = this.activity;
        // The identity check stops a dismiss that arrives after a newer dialog was made active
        // from wiping out that newer reference.
        if (activity.activeDialog == dialog) {
            activity.activeDialog = null;
        }
    }
}
