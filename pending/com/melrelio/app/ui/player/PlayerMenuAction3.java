/*
 * Menu action chosen by kind. Kind 0 opens the "secondary" submenu of the subtitle dialog when the
 * player reports secondary subtitle support, and otherwise shows a long toast. Any other kind
 * opens the "channels" panel of the held IptvPlayerActivity.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerMenuAction3 implements Function0 {
    public final Object target;
    public final int kind;

    public PlayerMenuAction3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                SubtitleSettingsDialog dialog = (SubtitleSettingsDialog) obj;
                // The player's subtitle capabilities are queried again on each call, so a change
                // of player between clicks is picked up.
                if (dialog.playback.getPlayer().getSubtitleCapabilities().getSecondary()) {
                    SubtitleSettingsDialog.pushMenu(dialog, "secondary");
                } else {
                    // The toast text is one of two fixed resource ids, chosen by
                    // getSettingsAvailable. A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(dialog.getContext(), dialog.playback.getPlayer().getSubtitleCapabilities().getSettingsAvailable() ? 2131887599 : 2131887600, 1).show();
                }
                return Unit.INSTANCE;
            default:
                ((IptvPlayerActivity) obj).showPanel("channels");
                return Unit.INSTANCE;
        }
    }
}
