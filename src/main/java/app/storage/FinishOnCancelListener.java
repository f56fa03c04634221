/*
 * Dialog cancel listener that finishes the held storage-access activity whenever the dialog is
 * cancelled, for example by the back key or by touching outside it.
 */
package app.storage;

import android.content.DialogInterface;

import com.melrelio.app.service.storage.ExternalStorageAccessActivity;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final ExternalStorageAccessActivity activity;

    public FinishOnCancelListener(ExternalStorageAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int flags = ExternalStorageAccessActivity.NO_FLAGS;
        activity.finish();
    }
}
