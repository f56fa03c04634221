/*
 * Re-opens the player's currently selected channel through openChannel each time it is invoked.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import app.data.store.IptvChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerPendingRefresh implements Function0 {
    public final IptvPlayerActivity activity;

    public PlayerPendingRefresh(final IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        final IptvPlayerActivity activity = this.activity;
        final IptvChannel channel = activity.findCurrentChannel();
        // When selectedChannel returns null nothing is opened, so invoking with no selection does
        // nothing.
        if (channel != null) {
            activity.playChannel(channel);
        }
        return Unit.INSTANCE;
    }
}
