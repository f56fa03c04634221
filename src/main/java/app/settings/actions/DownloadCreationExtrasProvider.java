/*
 * Returns the download management activity's default ViewModel creation extras when invoked,
 * asking the activity each time rather than storing them.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import kotlin.jvm.functions.Function0;

public final class DownloadCreationExtrasProvider implements Function0 {
    public final DownloadManagementActivity activity;

    public DownloadCreationExtrasProvider(DownloadManagementActivity downloadManagementActivity) {
        this.activity = downloadManagementActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
