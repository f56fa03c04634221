/*
 * Menu action chosen by kind. Kind 0 opens subtitle delay settings and closes the dialog when
 * delay is supported, and otherwise shows a long toast. Any other kind calls selectChannel(-1) on
 * the held IptvPlayerActivity.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;
import com.melrelio.app.R;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayMenuAction implements Function0 {
    public final Object target;
    public final int kind;

    public DelayMenuAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                SubtitleSettingsDialog dialog = (SubtitleSettingsDialog) obj;
                if (dialog.playback.getPlayer().getSubtitleCapabilities().getDelay()) {
                    // openDelay runs before dismiss, while the dialog still exists. When delay is
                    // unsupported, the dialog stays open and only the toast appears.
                    dialog.openDelay.invoke();
                    dialog.dismiss();
                } else {
                    // The message is one of two fixed resource ids, chosen by
                    // getSettingsAvailable, and shown with Toast.LENGTH_LONG (1).
                    Toast.makeText(dialog.getContext(), dialog.playback.getPlayer().getSubtitleCapabilities().getSettingsAvailable() ? R.string.subtitle_style_unsupported : R.string.subtitle_style_unavailable, 1).show();
                }
                return Unit.INSTANCE;
            default:
                ((IptvPlayerActivity) obj).switchChannel(-1);
                return Unit.INSTANCE;
        }
    }
}
