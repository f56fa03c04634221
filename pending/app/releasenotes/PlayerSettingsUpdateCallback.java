/*
 * Refreshes the player settings screen whenever an engine value is delivered, by having the
 * activity repopulate its settings and then returning Unit.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import app.analytics.PlayerEngine2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 播放器设置更新回调
 */
public final class PlayerSettingsUpdateCallback implements Function1 {
    public final PlayerSettingsActivity activity;

    public PlayerSettingsUpdateCallback(PlayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a PlayerEngine2; any other type makes this cast throw before the
        // refresh.
        PlayerEngine2 engine = (PlayerEngine2) obj;
        activity.populateSettings();
        return Unit.INSTANCE;
    }
}
