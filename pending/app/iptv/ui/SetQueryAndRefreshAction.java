/*
 * Sets the activity's filter to a captured text, null included, and then reruns applyFilters, so
 * filtering is redone only after the field has changed.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetQueryAndRefreshAction implements Function0 {
    public final IptvActivity activity;
    public final String query;

    public SetQueryAndRefreshAction(IptvActivity iptvActivity, String str) {
        this.activity = iptvActivity;
        this.query = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.activity.filter = this.query;
        this.activity.applyFilters();
        return Unit.INSTANCE;
    }
}
