/*
 * Dialog listener that deletes a whole list of downloads. Each item's id is passed to the
 * activity's view model, one call per item.
 */
package app.settings.actions;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import java.util.List;

import app.model.MediaDownloadEntity;

public final class DownloadMultiDeleteListener implements DialogInterface.OnClickListener {
    public final List items;
    public final DownloadManagementActivity activity;

    public DownloadMultiDeleteListener(List list, DownloadManagementActivity downloadManagementActivity) {
        this.items = list;
        this.activity = downloadManagementActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Deletes run in list order, and the view model is fetched again for each item. An empty
        // list deletes nothing, and the clicked button index is ignored.
        for (MediaDownloadEntity downloadItem : (List<MediaDownloadEntity>) this.items) {
            this.activity.getViewModel().deleteDownload(downloadItem.id);
        }
    }
}
