/*
 * Dialog button handler that opens PlayerEngineUpdatesActivity from the player activity.
 */
package com.melrelio.app.ui.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity;

public final class EngineUpdatesDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public EngineUpdatesDialogListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    /**
     * which is ignored, so any button wired to this listener opens the same screen.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent(this.activity, PlayerEngineUpdatesActivity.class));
    }
}
