/*
 * No-argument action that finishes the player activity whenever it is invoked, returning Unit so
 * it fits any Kotlin callback without arguments.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0<Unit> {
    public final IptvPlayerActivity this$0;

    public FinishActivityAction(IptvPlayerActivity iptvPlayerActivity) {
        this.this$0 = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.this$0.finish();
        return Unit.INSTANCE;
    }
}
