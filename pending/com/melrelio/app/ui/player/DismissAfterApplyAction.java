/*
 * When the player's appearance setting is on, runs the controller's openPosition callback and then
 * dismisses the controller. Otherwise the controller stays open and a long toast is shown.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class DismissAfterApplyAction implements Function0 {
    public final PlayerController dialog;
    @Override
    public final Object invoke() {
        PlayerController playerController = dialog;
        if (playerController.playback.getPlayer().getSettings().getAppearance()) {
            playerController.openPosition.invoke();
            playerController.dismiss();
            return Unit.INSTANCE;
        }
        // Same message choice as the other gated actions: settings available selects the
        // no-stream-support text, otherwise the not-synced text.
        Toast.makeText(playerController.getContext(), playerController.playback.getPlayer().getSettings().getSettingsAvailable() ? R.string.settings_unavailable_no_stream_support : R.string.settings_unavailable_not_synced, 1).show();
        return Unit.INSTANCE;
    }
    public DismissAfterApplyAction(PlayerController playerController) {
        this.dialog = playerController;
    }
}
