/*
 * Closes the storage management screen when its close button is tapped, by finishing the held
 * activity.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

/**
 * 存储管理页面关闭按钮点击监听器
 */
public final class StorageManagementCloseClickListener implements View.OnClickListener {
    public final StorageManagementActivity activity;

    public StorageManagementCloseClickListener(StorageManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is ignored, so any view can share this listener.
        activity.finish();
    }
}
