/*
 * No-argument action that starts IptvEditActivity from the manage activity with an explicit intent
 * carrying no extras or flags.
 */
package app.iptv.ui;

import android.content.Context;
import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenEditScreenAction implements Function0<Unit> {
    public final IptvManageActivity this$0;

    public OpenEditScreenAction(IptvManageActivity iptvManageActivity) {
        this.this$0 = iptvManageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The activity itself serves as the Context, so the edit screen opens in the manage
        // screen's task without needing a new-task flag.
        this.this$0.startActivity(new Intent((Context) this.this$0, IptvEditActivity.class));
        return Unit.INSTANCE;
    }
}
