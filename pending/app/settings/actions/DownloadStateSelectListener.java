/*
 * On a tab click, switches the download management screen to the given tab and re-renders it.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

public final class DownloadStateSelectListener implements View.OnClickListener {
    public final DownloadManagementActivity activity;
    public final DownloadTab selected;

    public DownloadStateSelectListener(DownloadManagementActivity downloadManagementActivity, DownloadTab downloadTab) {
        this.activity = downloadManagementActivity;
        this.selected = downloadTab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadManagementActivity downloadManagementActivity = this.activity;
        DownloadTab current = downloadManagementActivity.selectedTab;
        DownloadTab downloadTab = this.selected;
        // Re-rendering happens only on an actual change, so tapping the tab that is already active
        // does nothing.
        if (current != downloadTab) {
            // The field is set before render runs, so render sees the new tab.
            downloadManagementActivity.selectedTab = downloadTab;
            downloadManagementActivity.render();
        }
    }
}
