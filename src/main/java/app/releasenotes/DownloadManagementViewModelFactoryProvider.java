/*
 * Supplies the download screen's default view model factory when invoked, letting view model
 * lookup take a zero-argument function instead of the activity.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供ViewModel Factory的Provider
 */
public final class DownloadManagementViewModelFactoryProvider implements Function0 {
    public final DownloadManagementActivity activity;

    public DownloadManagementViewModelFactoryProvider(DownloadManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The factory is fetched on every call, never cached here.
        return activity.getDefaultViewModelProviderFactory();
    }
}
