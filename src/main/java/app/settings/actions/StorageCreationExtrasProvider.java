/*
 * Returns the storage management activity's default ViewModel creation extras when invoked. The
 * activity is asked on each call instead of keeping a copy.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import kotlin.jvm.functions.Function0;

public final class StorageCreationExtrasProvider implements Function0 {
    public final StorageManagementActivity activity;

    public StorageCreationExtrasProvider(StorageManagementActivity storageManagementActivity) {
        this.activity = storageManagementActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
