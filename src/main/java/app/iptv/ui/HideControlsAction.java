/*
 * Hides the player activity's panel when invoked and returns Unit, so the action can be handed to
 * code expecting a no-argument Kotlin function.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideControlsAction implements Function0 {
    public final IptvPlayerActivity activity;

    public HideControlsAction(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        IptvPlayerActivity iptvPlayerActivity = this.activity;
        int i = IptvPlayerActivity.REDRAW_WATCHED;
        iptvPlayerActivity.hidePanel();
        return Unit.INSTANCE;
    }
}
