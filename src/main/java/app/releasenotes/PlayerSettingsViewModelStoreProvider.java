/*
 * Gives the player settings screen's view model store on demand, so view models resolved through
 * this function live in that activity's store.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * 提供ViewModel Store的Provider
 */
public final class PlayerSettingsViewModelStoreProvider implements Function0 {
    public final PlayerSettingsActivity activity;

    public PlayerSettingsViewModelStoreProvider(PlayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The store is read at each call.
        return activity.getViewModelStore();
    }
}
