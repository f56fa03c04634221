/*
 * Action that stores a fixed string as the activity's filterKey and then calls renderChannels, so
 * each invoke sets that key again before rendering.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetValueAction implements Function0<Unit> {
    public final String $value;
    public final IptvActivity this$0;

    public SetValueAction(IptvActivity iptvActivity, String value) {
        this.this$0 = iptvActivity;
        this.$value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.this$0.filterKey = this.$value;
        this.this$0.renderChannels();
        return Unit.INSTANCE;
    }
}
