/*
 * No-argument action that calls the player activity's switchChannel with -1 each time it is
 * invoked, returning Unit so it fits Kotlin callbacks.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction implements Function0<Unit> {
    public final IptvPlayerActivity this$0;

    public ResetSelectionAction(IptvPlayerActivity iptvPlayerActivity) {
        this.this$0 = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.this$0.switchChannel(-1);
        return Unit.INSTANCE;
    }
}
