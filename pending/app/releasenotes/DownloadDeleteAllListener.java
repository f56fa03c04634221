/*
 * Deletes a whole list of downloads once a confirmation dialog's button is pressed. It asks the
 * download screen's view model to delete each entry by its id, in list order.
 */
package app.releasenotes;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import app.model.MediaDownloadEntity;

import java.util.List;

/**
 * 删除所有项目的确认监听器
 */
public final class DownloadDeleteAllListener implements DialogInterface.OnClickListener {
    /**
     * Items to delete; every element must be a MediaDownloadEntity or the cast below throws.
     */
    public final List items;
    public final DownloadManagementActivity activity;

    public DownloadDeleteAllListener(List items, DownloadManagementActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Which button fired is not checked. An empty list deletes nothing, and each id goes to
        // the view model in its own call.
        for (Object obj : items) {
            activity.getViewModel().deleteDownload(((MediaDownloadEntity) obj).id);
        }
    }
}
