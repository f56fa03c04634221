/*
 * Returns the player settings activity's default ViewModel creation extras when invoked, asking
 * the activity anew on every call.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class PlayerSettingsExtrasProvider implements Function0 {
    public final PlayerSettingsActivity activity;

    public PlayerSettingsExtrasProvider(PlayerSettingsActivity playerSettingsActivity) {
        this.activity = playerSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
