/*
 * Hands out the download screen's default creation extras when invoked, so view model creation can
 * read them lazily through a zero-argument function.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.DownloadManagementActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供CreationExtras的Provider
 */
public final class DownloadManagementCreationExtrasProvider implements Function0 {
    public final DownloadManagementActivity activity;

    public DownloadManagementCreationExtrasProvider(DownloadManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The extras are fetched on each call rather than cached.
        return activity.getDefaultViewModelCreationExtras();
    }
}
