/*
 * Dialog button listener that opens PlayerEngineUpdatesActivity from the player activity. It
 * ignores which button was pressed, so any button it is attached to starts the same screen.
 */
package com.melrelio.app.ui.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity;

public final  class OpenEngineUpdatesListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = PlayerActivity.INITIAL_INDEX;
        PlayerActivity playerActivity = activity;
        playerActivity.startActivity(new Intent(playerActivity, PlayerEngineUpdatesActivity.class));
    }
    public OpenEngineUpdatesListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }
}
