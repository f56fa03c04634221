/*
 * Returns the download management activity's default ViewModel factory only when invoked, so the
 * factory lookup is deferred until it is needed.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import kotlin.jvm.functions.Function0;

public final class DownloadFactoryProvider implements Function0 {
    public final DownloadManagementActivity activity;

    public DownloadFactoryProvider(DownloadManagementActivity downloadManagementActivity) {
        this.activity = downloadManagementActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
