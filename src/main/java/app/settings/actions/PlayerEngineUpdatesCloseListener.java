/*
 * Closes the player-engine updates activity by calling finish on it when the bound view is
 * clicked. The clicked view itself is ignored.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity;

public final class PlayerEngineUpdatesCloseListener implements View.OnClickListener {

    public final PlayerEngineUpdatesActivity activity;

    public PlayerEngineUpdatesCloseListener(PlayerEngineUpdatesActivity playerEngineUpdatesActivity) {
        this.activity = playerEngineUpdatesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
