/*
 * No-argument action serving two targets chosen by kind: growing the subtitle size dialog by 0.01,
 * or moving an IPTV player activity by one channel.
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VolumeStepAction implements Function0 {
    public final int kind;
    public final Object target;

    public VolumeStepAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((SubtitleSizeDialog) target).adjustBy(0.01);
                return Unit.INSTANCE;
            default:
                ((IptvPlayerActivity) target).switchChannel(1);
                return Unit.INSTANCE;
        }
    }
}
