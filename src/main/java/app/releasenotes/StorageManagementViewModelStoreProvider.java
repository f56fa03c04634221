/*
 * Gives the storage management screen's view model store on demand, so view models resolved
 * through this function live in that activity's store.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供ViewModel Store的Provider
 */
public final class StorageManagementViewModelStoreProvider implements Function0 {
    public final StorageManagementActivity activity;

    public StorageManagementViewModelStoreProvider(StorageManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The store is read at each call.
        return activity.getViewModelStore();
    }
}
