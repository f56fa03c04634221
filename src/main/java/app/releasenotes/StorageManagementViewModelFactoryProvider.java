/*
 * Supplies the storage management screen's default view model factory on demand, for code that
 * takes a zero-argument function instead of the activity.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供ViewModel Factory的Provider
 */
public final class StorageManagementViewModelFactoryProvider implements Function0 {
    public final StorageManagementActivity activity;

    public StorageManagementViewModelFactoryProvider(StorageManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The factory is fetched on every call.
        return activity.getDefaultViewModelProviderFactory();
    }
}
