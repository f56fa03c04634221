/*
 * Each call returns the SyncSettingsActivity's default creation extras, to be passed along when
 * its view model is created.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.SyncSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class SyncCreationExtrasProvider implements Function0 {
    public final SyncSettingsActivity activity;

    public SyncCreationExtrasProvider(SyncSettingsActivity syncSettingsActivity) {
        this.activity = syncSettingsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
