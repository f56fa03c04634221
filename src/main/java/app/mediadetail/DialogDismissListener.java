/*
 * On dismissal, clears the activity's current dialog, but only if it is still the dialog this
 * listener was created for.
 */
package app.mediadetail;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

	public final MediaDetailActivity activity;

	public final AlertDialog dialog;

	public DialogDismissListener(MediaDetailActivity mediaDetailActivity, AlertDialog alertDialog) {
		this.activity = mediaDetailActivity;
		this.dialog = alertDialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		MediaDetailActivity activity = this.activity;
		// The identity check stops a newer dialog, shown after this one, from being cleared when
		// the old one finishes dismissing.
		if (activity.getDialog() == this.dialog) {
			activity.setDialog(null);
		}
	}
}
