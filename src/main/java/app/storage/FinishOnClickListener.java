/*
 * Dialog click listener that finishes the held storage-access activity on any button press. It
 * does not read the dialog or the which index, so every button behaves the same.
 */
package app.storage;

import android.content.DialogInterface;

import com.melrelio.app.service.storage.ExternalStorageAccessActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ExternalStorageAccessActivity activity;

    public FinishOnClickListener(ExternalStorageAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flags = ExternalStorageAccessActivity.NO_FLAGS;
        activity.finish();
    }
}
