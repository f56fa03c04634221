/*
 * Applies a string value in one of two ways chosen by kind. Kind 0 passes it to a Function1. Any
 * other kind sets it as an IPTV player activity's filter and refreshes that activity's panel.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchableCallback implements Function0 {
    public final int kind;
    public final Object target;
    public final String value;

    public SwitchableCallback(Object target, int kind, String value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(this.value);
                return Unit.INSTANCE;
            default:
                IptvPlayerActivity iptvPlayerActivity = (IptvPlayerActivity) this.target;
                // filter and panelReset are set before refreshPanel so the refresh sees the new
                // filter and the reset request.
                iptvPlayerActivity.filter = this.value;
                iptvPlayerActivity.panelReset = true;
                iptvPlayerActivity.refreshPanel();
                return Unit.INSTANCE;
        }
    }
}
