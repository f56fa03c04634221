/*
 * Returns the activity's channelId field each time it is invoked. The value is read at call time,
 * not at construction, so later changes to the field show through.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.jvm.functions.Function0;

public final class ChannelListProvider implements Function0 {
    public final IptvPlayerActivity activity;

    public ChannelListProvider(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.channelId;
    }
}
