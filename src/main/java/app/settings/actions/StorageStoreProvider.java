/*
 * Returns the storage management activity's ViewModelStore when invoked, so the store is fetched
 * lazily through the activity each time.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import kotlin.jvm.functions.Function0;

public final class StorageStoreProvider implements Function0 {
    public final StorageManagementActivity activity;

    public StorageStoreProvider(StorageManagementActivity storageManagementActivity) {
        this.activity = storageManagementActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
