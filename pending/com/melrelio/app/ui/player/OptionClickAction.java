/*
 * Click action shared by two unrelated targets, chosen by kind. Kind 0 treats the target as a
 * PlayerController and opens its "ass" screen. Any other kind treats the target as a
 * SolleTorActivity and returns its view model's errorMessage instead of Unit.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import com.melrelio.app.R;
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class OptionClickAction implements Function0 {
    public final int kind;
    public final Object target;
    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                PlayerController playerController = (PlayerController) target;
                // Entry is allowed only when getNativeAssStyle is true. Otherwise a long toast is
                // shown, with the same availability-based message choice as the background option.
                if (playerController.playback.getPlayer().getSettings().getNativeAssStyle()) {
                    PlayerController.navigateTo(playerController, "ass");
                    return Unit.INSTANCE;
                }
                Toast.makeText(playerController.getContext(), playerController.playback.getPlayer().getSettings().getSettingsAvailable() ? R.string.settings_unavailable_no_stream_support : R.string.settings_unavailable_not_synced, 1).show();
                return Unit.INSTANCE;
            default:
                int i = SolleTorActivity.DEFAULT_INDEX;
                return ((SolleTorActivity) target).getViewModel().errorMessage;
        }
    }
    public OptionClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
