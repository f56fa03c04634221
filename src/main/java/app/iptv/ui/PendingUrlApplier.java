/*
 * Action that stores a fixed string as the player activity's filter, sets panelReset and then
 * redraws the panel through refreshPanel.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PendingUrlApplier implements Function0<Unit> {
    public final String $url;
    public final IptvPlayerActivity this$0;

    public PendingUrlApplier(IptvPlayerActivity iptvPlayerActivity, String url) {
        this.this$0 = iptvPlayerActivity;
        this.$url = url;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        String str = this.$url;
        IptvPlayerActivity iptvPlayerActivity = this.this$0;
        // The filter is assigned first so that it is already set when refreshPanel runs.
        iptvPlayerActivity.filter = str;
        // Mark the panel as stale before redrawing it
        iptvPlayerActivity.panelReset = true;
        iptvPlayerActivity.refreshPanel();
        return Unit.INSTANCE;
    }
}
