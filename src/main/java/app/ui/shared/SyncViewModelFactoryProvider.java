/*
 * Each call returns the SyncSettingsActivity's default view-model factory, which builds that
 * screen's view model when first requested.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.SyncSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class SyncViewModelFactoryProvider implements Function0 {
    public final SyncSettingsActivity activity;

    public SyncViewModelFactoryProvider(SyncSettingsActivity syncSettingsActivity) {
        this.activity = syncSettingsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
