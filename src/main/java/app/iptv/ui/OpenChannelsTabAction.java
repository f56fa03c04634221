/*
 * Action that asks the player activity to show the panel named "channels" and returns Unit.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenChannelsTabAction implements Function0 {
    public final IptvPlayerActivity activity;

    public OpenChannelsTabAction(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = IptvPlayerActivity.INITIAL_VALUE;
        this.activity.showPanel("channels");
        return Unit.INSTANCE;
    }
}
