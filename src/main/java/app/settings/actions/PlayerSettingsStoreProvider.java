/*
 * Returns the player settings activity's ViewModelStore when invoked, so the store is obtained
 * lazily from the activity each time.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class PlayerSettingsStoreProvider implements Function0 {
    public final PlayerSettingsActivity activity;

    public PlayerSettingsStoreProvider(PlayerSettingsActivity playerSettingsActivity) {
        this.activity = playerSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
