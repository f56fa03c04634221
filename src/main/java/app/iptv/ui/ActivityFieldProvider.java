/*
 * Reads the player activity's channelId each time it is invoked, not at construction, so later
 * changes to the field are seen.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityFieldProvider implements Function0 {
    public final IptvPlayerActivity activity;

    public ActivityFieldProvider(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.channelId;
    }
}
