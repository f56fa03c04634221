/*
 * Action that asks the player activity to switch channels with a step of -1 and returns Unit.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateBackAction implements Function0 {
    public final IptvPlayerActivity activity;

    public NavigateBackAction(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = IptvPlayerActivity.INITIAL_VALUE;
        this.activity.switchChannel(-1);
        return Unit.INSTANCE;
    }
}
