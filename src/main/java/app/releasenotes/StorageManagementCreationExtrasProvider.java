/*
 * Hands out the storage management screen's default creation extras when invoked, so view model
 * creation reads them lazily through a zero-argument function.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供CreationExtras的Provider
 */
public final class StorageManagementCreationExtrasProvider implements Function0 {
    public final StorageManagementActivity activity;

    public StorageManagementCreationExtrasProvider(StorageManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The extras are fetched at each call.
        return activity.getDefaultViewModelCreationExtras();
    }
}
