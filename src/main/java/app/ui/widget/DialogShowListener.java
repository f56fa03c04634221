/*
 * Styles the captured AlertDialog through ResolutionUtilsKt.styleDialog once the dialog is shown.
 * The DialogInterface passed to onShow is ignored in favour of the stored dialog.
 */
package app.ui.widget;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.media.ResolutionUtilsKt;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ResolutionUtilsKt.styleDialog(this.dialog);
    }
}
