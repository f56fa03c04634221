package app.iptv.ui;

import app.epg.ActivityHelper;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import kotlin.jvm.functions.Function0;

/**
 * Returns what ActivityHelper.Companion.get gives for the manage activity, looked up again on
 * every invoke.
 */
public final class ManageStateProvider implements Function0<Object> {
    public final IptvManageActivity this$0;

    public ManageStateProvider(IptvManageActivity iptvManageActivity) {
        this.this$0 = iptvManageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ActivityHelper.Companion.get(this.this$0);
    }
}
