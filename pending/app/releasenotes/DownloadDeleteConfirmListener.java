/*
 * Deletes a single download when its confirmation dialog is answered, passing the held entry's id
 * to the download screen's view model.
 */
package app.releasenotes;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import app.model.MediaDownloadEntity;

/**
 * 删除单个项目的确认监听器
 */
public final class DownloadDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadManagementActivity activity;
    public final MediaDownloadEntity item;

    public DownloadDeleteConfirmListener(DownloadManagementActivity activity, MediaDownloadEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so any button routed to this listener triggers the
        // delete.
        activity.getViewModel().deleteDownload(item.id);
    }
}
