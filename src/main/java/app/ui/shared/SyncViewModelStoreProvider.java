/*
 * Each call returns the SyncSettingsActivity's ViewModelStore, so view models live as long as that
 * activity does.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.SyncSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class SyncViewModelStoreProvider implements Function0 {
    public final SyncSettingsActivity activity;

    public SyncViewModelStoreProvider(SyncSettingsActivity syncSettingsActivity) {
        this.activity = syncSettingsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
