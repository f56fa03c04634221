/*
 * Sets the player activity's filter to the stored string, marks the panel for reset and then
 * refreshes the panel.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetChannelAndRefreshAction implements Function0 {
    public final IptvPlayerActivity activity;
    public final String value;

    public SetChannelAndRefreshAction(IptvPlayerActivity iptvPlayerActivity, String value) {
        this.activity = iptvPlayerActivity;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        IptvPlayerActivity iptvPlayerActivity = this.activity;
        iptvPlayerActivity.filter = this.value;
        // A later PostGuideUpdateRunnable run checks and clears this flag, which makes the list
        // scroll once after this refresh.
        iptvPlayerActivity.panelReset = true;
        iptvPlayerActivity.refreshPanel();
        return Unit.INSTANCE;
    }
}
