/*
 * Switches the player to a new stream URL. It stores the URL as the activity's pendingUrl, raises
 * refreshPending and then calls reload.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerSourceSetter implements Function0 {
    public final IptvPlayerActivity activity;
    public final String url;

    public PlayerSourceSetter(final IptvPlayerActivity iptvPlayerActivity, final String s) {
        this.activity = iptvPlayerActivity;
        this.url = s;
    }

    @Override
    public final Object invoke() {
        final IptvPlayerActivity activity = this.activity;
        activity.pendingUrl = this.url;
        // The flag is raised before reload, so PlayerDeferredUpdate finds it set and posts one
        // list update.
        activity.refreshPending = true;
        activity.reload();
        return Unit.INSTANCE;
    }
}
