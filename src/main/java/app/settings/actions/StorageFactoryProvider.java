/*
 * Returns the storage management activity's default ViewModel factory only when invoked, so the
 * factory is looked up lazily rather than when this object is built.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import kotlin.jvm.functions.Function0;

public final class StorageFactoryProvider implements Function0 {
    public final StorageManagementActivity activity;

    public StorageFactoryProvider(StorageManagementActivity storageManagementActivity) {
        this.activity = storageManagementActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
