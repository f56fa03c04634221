/*
 * Returns the download management activity's ViewModelStore when invoked, fetching it from the
 * activity lazily on each call rather than caching it.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import kotlin.jvm.functions.Function0;

public final class DownloadStoreProvider implements Function0 {
    public final DownloadManagementActivity activity;

    public DownloadStoreProvider(DownloadManagementActivity downloadManagementActivity) {
        this.activity = downloadManagementActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
