/*
 * Returns the player settings activity's default ViewModel factory when invoked, fetching it
 * lazily from the activity on each call.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class PlayerSettingsFactoryProvider implements Function0 {
    public final PlayerSettingsActivity activity;

    public PlayerSettingsFactoryProvider(PlayerSettingsActivity playerSettingsActivity) {
        this.activity = playerSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
