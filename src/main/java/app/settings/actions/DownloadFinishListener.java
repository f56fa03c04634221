/*
 * On any click, closes the download management screen by finishing its activity. The clicked view
 * is ignored.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

public final class DownloadFinishListener implements View.OnClickListener {
    public final DownloadManagementActivity activity;

    public DownloadFinishListener(DownloadManagementActivity downloadManagementActivity) {
        this.activity = downloadManagementActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
