/*
 * Action that calls switchChannel(1) on the player activity, the same step as
 * NavigateForwardAction, and returns Unit.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateForwardAltAction implements Function0 {
    public final IptvPlayerActivity activity;

    public NavigateForwardAltAction(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = IptvPlayerActivity.INITIAL_VALUE;
        this.activity.switchChannel(1);
        return Unit.INSTANCE;
    }
}
