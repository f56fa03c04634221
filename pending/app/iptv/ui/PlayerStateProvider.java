package app.iptv.ui;

import app.epg.ActivityHelper;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Returns what ActivityHelper.Companion.get gives for the player activity, looked up again on
 * every invoke.
 */
public final class PlayerStateProvider implements Function0<Object> {
    public final IptvPlayerActivity this$0;

    public PlayerStateProvider(IptvPlayerActivity iptvPlayerActivity) {
        this.this$0 = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ActivityHelper.Companion.get(this.this$0);
    }
}
