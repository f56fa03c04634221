/*
 * Dialog listener that deletes one download through the activity's view model, using the id of the
 * item it was built with.
 */
package app.settings.actions;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import app.model.MediaDownloadEntity;

public final class DownloadDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadManagementActivity activity;
    public final MediaDownloadEntity item;

    public DownloadDeleteConfirmListener(DownloadManagementActivity downloadManagementActivity, MediaDownloadEntity downloadItem) {
        this.activity = downloadManagementActivity;
        this.item = downloadItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The which argument is ignored, so the delete runs for whichever dialog button this
        // listener is attached to.
        this.activity.getViewModel().deleteDownload(this.item.id);
    }
}
