/*
 * Closes the manage activity when invoked and returns Unit, so it can be passed wherever a
 * no-argument Kotlin callback is expected.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishManageAction implements Function0<Unit> {
    public final IptvManageActivity activity;

    public FinishManageAction(IptvManageActivity iptvManageActivity) {
        this.activity = iptvManageActivity;
    }

    @Override
    public final Unit invoke() {
        IptvManageActivity iptvManageActivity = this.activity;
        int i = IptvManageActivity.ZERO;
        iptvManageActivity.finish();
        return Unit.INSTANCE;
    }
}
