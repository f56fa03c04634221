/*
 * Gives the download screen's view model store on demand, so view models looked up through this
 * function live in that activity's store.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供ViewModel Store的Provider
 */
public final class DownloadManagementViewModelStoreProvider implements Function0 {
    public final DownloadManagementActivity activity;

    public DownloadManagementViewModelStoreProvider(DownloadManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The store is read at each call.
        return activity.getViewModelStore();
    }
}
