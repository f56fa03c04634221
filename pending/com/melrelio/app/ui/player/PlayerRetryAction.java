/*
 * No-argument action serving two targets chosen by kind: resetting the subtitle size dialog to a
 * size setting of 0.0, or replaying the channel an IPTV player activity is currently on.
 */
package com.melrelio.app.ui.player;

import app.data.store.IptvChannel;
import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerRetryAction implements Function0 {
    public final int kind;
    public final Object target;

    public PlayerRetryAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    SubtitleSizeDialog dialog = (SubtitleSizeDialog) target;
                    // The setting is written first and refresh runs after it, so the dialog
                    // redraws from the new value.
                    dialog.sizeSetting.setValue(0.0);
                    dialog.refresh();
                    return Unit.INSTANCE;
                }
            default:
                {
                    IptvPlayerActivity activity = (IptvPlayerActivity) target;
                    // When no current channel is found the call returns Unit without playing
                    // anything, so a retry with nothing selected is harmless.
                    IptvChannel channel = activity.findCurrentChannel();
                    if (channel != null) {
                        activity.playChannel(channel);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
