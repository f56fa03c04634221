/*
 * Switches the download screen to the filter bound to a button by storing it on the activity and
 * rebuilding the list.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

/**
 * 下载过滤按钮点击监听器
 */
public final class DownloadFilterClickListener implements View.OnClickListener {
    public final DownloadManagementActivity activity;
    public final DownloadFilter filter;

    public DownloadFilterClickListener(DownloadManagementActivity activity, DownloadFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        // The reference comparison skips the refresh when the tapped filter is already selected,
        // so repeated taps do no work.
        if (activity.selectedFilter != filter) {
            activity.selectedFilter = filter;
            activity.refreshList();
        }
    }
}
